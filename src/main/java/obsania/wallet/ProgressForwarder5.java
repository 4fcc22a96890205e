package obsania.wallet;

class ProgressForwarder5 implements ProgressListener
{

	@Override
	public void onMessage(String result)
	{
		// Passes each message to the task as progress, so it reaches onProgressUpdate on the UI
		// thread.
		task.publishProgress(new String[]
		{ result });
	}

	final ExtractTask	task;
	
	ProgressForwarder5(ExtractTask task)
	{
		this.task = task;
	}
}
