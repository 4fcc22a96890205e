/*
 * Passes each progress string it receives unchanged to CardsInTask.publishProgress, so replies
 * reach that task's progress handling.
 */
package obsania.wallet;

// класс для пересылки сообщений ProgressForwarder => onProgressUpdate
class FirstTaskProgressRelay implements ProgressListener {

	final CardsInTask task;
  FirstTaskProgressRelay(CardsInTask task) {
	super();
	this.task =task;
  }
  @Override
  public void onProgress(String value) {
	task.publishProgress(value);
  }
}
