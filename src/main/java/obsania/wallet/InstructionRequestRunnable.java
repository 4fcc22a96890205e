/*
 * Fills the host's jsonBody with ExtID and an Amount of "100", builds the request in textValue,
 * and starts a ProgressTask on the host. If dataHelper is still null half a second later, it shows
 * a fixed message through resultHelper and dismisses the progress dialog.
 */
package obsania.wallet;

class InstructionRequestRunnable implements Runnable
{
    final InstructionLoadListener listener;

    InstructionRequestRunnable(InstructionLoadListener loadListener)
    {
        listener = loadListener;
    }

    @Override
    public void run()
    {
        try {
            listener.instruction.textValue="";
            listener.instruction.jsonBody.put("ExtID",listener.instruction.timestampText);
            listener.instruction.jsonBody.put("Amount","100");
            // The request joins phone, password, PIN code, timestampText and the JSON text with
            // "$|$" and ends with "##". jsonBody is filled first so that its text includes both
            // fields. Exceptions are ignored.
            listener.instruction.textValue="OCTKB"+listener.instruction.prefs.getString("phone","")+"$|$"+listener.instruction.prefs.getString("pass","")+"$|$"+
                    listener.instruction.prefs.getString("pincode","")+"$|$"+   listener.instruction.timestampText
                    +"$|$"+listener.instruction.jsonBody.toString()+"##";
            new ProgressTask(listener.instruction).execute("");

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (listener.instruction.dataHelper == null) {
                listener.instruction.resultHelper.showError("Проверьте подключение Интернет и повторите заново!","",listener.instruction.activity);
                listener.instruction.progressDialog.dismiss();

                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        catch (Exception E)
        {
        }

    }

}
