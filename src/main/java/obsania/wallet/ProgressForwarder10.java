/*
 * Forwards each onProgress message into the publishProgress method of its TransferResponseTask.
 */
package obsania.wallet;

class ProgressForwarder10 implements ProgressListener {

    final TransferResponseTask owner;

    ProgressForwarder10(TransferResponseTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(String message) {
        this.owner.publishProgress(message);
    }
}
