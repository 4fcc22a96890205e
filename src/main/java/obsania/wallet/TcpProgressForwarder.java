package obsania.wallet;

class TcpProgressForwarder implements ProgressListener {
   final CreditAsyncTask task;

   TcpProgressForwarder(CreditAsyncTask task) {
      this.task = task;
   }

   public void onProgress(String progress) {
      this.task.publishProgress(progress);
   }
}
