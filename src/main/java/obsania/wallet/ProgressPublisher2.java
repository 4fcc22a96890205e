/*
 * Passes each ProgressListener update straight to PersonUpdateTask.publishProgress as a single
 * string.
 */
package obsania.wallet;

class ProgressPublisher2 implements ProgressListener {
    final PersonUpdateTask task;	

        @Override
  	  public void onProgress(String values) {		
  		task.publishProgress(values);
  	}

  	ProgressPublisher2(PersonUpdateTask updateTask) {
      task = updateTask;
    }


}
