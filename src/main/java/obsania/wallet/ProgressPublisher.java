/*
 * Relays each reply string from the network callback to IdentificationTask.publishProgress.
 */
package obsania.wallet;

class ProgressPublisher implements ProgressListener {

   final IdentificationTask task;

   ProgressPublisher(final IdentificationTask t) {
      task = t;
   }

   @Override public void onProgress(String in) {
      task.publishProgress(in);
   }
}
