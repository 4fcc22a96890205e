/*
 * Runnable that cancels the owner's progress dialog, reached through a LoadingDialogClickListener,
 * when it exists and is showing.
 */
package obsania.wallet;

class CancelDialogRunnable3 implements Runnable {

   final LoadingDialogClickListener parent;

   CancelDialogRunnable3(final LoadingDialogClickListener l) {
      parent = l;
   }

   @Override public void run() {
      if (parent.owner.progressDialog == null) return;
      if (parent.owner.progressDialog.isShowing()) parent.owner.progressDialog.cancel();
   }
}
