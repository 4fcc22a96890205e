/*
 * Forwards each progress string it receives to the owning PinRequestTask's publishProgress.
 */
package obsania.wallet;

class ProgressRelay2  implements ProgressListener{
    final PinRequestTask progressTarget;
    @Override
    public void onProgress(String result) {
        progressTarget.publishProgress(result);
    }
    ProgressRelay2(PinRequestTask parentTask){
        progressTarget=parentTask;
    }
}
