package obsania.wallet;

import android.os.AsyncTask;
import android.util.Log;

public class MenuHomeConnectTask extends AsyncTask<String, String, TcpClient> {
    final MenuHome menuHome;

    public MenuHomeConnectTask(MenuHome menuHome) {
        this.menuHome = menuHome;
    }

    @Override
    protected TcpClient doInBackground(String... params) {
        if (this.menuHome.connection!= null) {
            this.menuHome.connection.getClass();
        }
        this.menuHome.connection = null;
        this.menuHome. connection = new TcpClient( this.menuHome.prefs.getString("ipaddress", ""), Integer.parseInt(this.menuHome.prefs.getString("port", "")), this.menuHome.pendingMessage, new MenuHomeProgressForwarder(this));
        try {
            this.menuHome.connection.sendRequest();
        } catch (Exception e ) {
            Log.e("TCP","C: Error",e);
            this.menuHome.progressDialog.dismiss();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        String buffer = values[0].substring(6);
        String coment = buffer;
        coment = new TagExtractor().extractTag("coment", coment, "");
        if (coment.length()>=1){

        } else {
           coment = values[0].substring(6);
        }
        this.menuHome.connection.getClass();
        this.menuHome.progressDialog.dismiss();
        this.menuHome.helper.showError(coment, "", this.menuHome.activity);

    }

    // The forwarders hand replies on through this; AsyncTask.publishProgress is protected.
    void publishProgress(String reply) { super.publishProgress(new String[]{reply}); }
}
