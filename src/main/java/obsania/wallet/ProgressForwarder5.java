/*
 * Passes each progress string it receives to publishProgress on the held ExtractTask.
 */
package obsania.wallet;

class ProgressForwarder5 implements ProgressListener
{

	@Override
	public void onProgress(String result)
	{
		task.publishProgress(result);
	}

	final ExtractTask	task;
	
	ProgressForwarder5(ExtractTask task)
	{
		this.task = task;
	}
}
