package obsania.wallet;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The Bluetooth devices found by discovery, each once: name over address. */
@SuppressLint("MissingPermission")
public class DeviceListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

    public DeviceListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void add(BluetoothDevice device) {
        for (BluetoothDevice d : this.devices) {
            if (d.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        this.devices.add(device);
        notifyDataSetChanged();
    }

    public void clear() {
        this.devices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            holder = new ItemViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
            holder.valueView = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        BluetoothDevice device = getItem(position);
        String name = device.getName();
        holder.titleView.setText(name != null ? name : device.getAddress());
        holder.valueView.setText(device.getAddress());
        return convertView;
    }
}
