/*
 * Forwards each progress string it receives unchanged to WalletOperationTcpTask.publishProgress,
 * so that task's progress handling sees the reply.
 */
package obsania.wallet;

// класс для пересылки сообщений ProgressForwarder => onProgressUpdate
class SecondTaskProgressRelay implements ProgressListener {

	final WalletOperationTcpTask task;
  SecondTaskProgressRelay(WalletOperationTcpTask task) {
	super();
	this.task =task;
  }
  @Override
  public void onProgress(String value) {
	task.publishProgress(value);
  }
}
