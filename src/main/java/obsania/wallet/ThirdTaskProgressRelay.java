/*
 * Forwards each progress string it receives unchanged to WalletPayment2SendTask.publishProgress,
 * so that task's progress handling sees the reply.
 */
package obsania.wallet;

// класс для пересылки сообщений ProgressForwarder => onProgressUpdate
class ThirdTaskProgressRelay implements ProgressListener {

	final WalletPayment2SendTask task;
  ThirdTaskProgressRelay(WalletPayment2SendTask task) {
	super();
	this.task =task;
  }
  @Override
  public void onProgress(String value) {
	task.publishProgress(value);
  }
}
