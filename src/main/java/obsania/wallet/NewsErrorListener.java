/*
 * Volley error callback that only prints the error's stack trace; the News argument is not kept.
 */
package obsania.wallet;

class NewsErrorListener implements com.android.volley.Response.ErrorListener {

	NewsErrorListener(News news) {
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError vError) {
		vError.printStackTrace();
	}

}
