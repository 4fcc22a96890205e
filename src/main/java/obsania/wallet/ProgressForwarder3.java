/*
 * Progress callback that passes each reply string on to its PaymentStatusTask's publishProgress.
 */
package obsania.wallet;

class ProgressForwarder3 implements ProgressListener{
	
	final PaymentStatusTask task;
	
	ProgressForwarder3(PaymentStatusTask t){
		task=t;
	}
	
	@Override
	public void onProgress(String progress){
		task.publishProgress(progress);
	}
}
