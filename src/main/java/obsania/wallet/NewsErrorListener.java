package obsania.wallet;

/**
 * Error callback that only prints the error's stack trace.
 */
class NewsErrorListener implements b.b.b.w {

	NewsErrorListener(News news) {
	}

	@Override
	public void a(b.b.b.b0 vError) {
		vError.printStackTrace();
	}

}
