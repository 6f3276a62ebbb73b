/*
 * Lists the user's alerts and lets each one be opened, edited or deleted. onPollStart asks
 * AlertManager for the alerts, and each onPoll rebuilds the rows from AlertManager's list.
 * onCreateView runs setupView and then bindData, so the adapter exists before any refresh. The
 * alerts list and the adapter rows share positions, which is how a tapped row finds its alert.
 * Edits and new alerts go through AlertSetup. Deletes go through AlertManager, followed at once by
 * a refresh.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The alert list: the user's alerts as the server reports them, asked for when the list starts
 * and read from AlertManager on each poll. A tap opens the alert with edit, delete and close;
 * New opens AlertSetup.
 */
public class AlertViewFragment extends BaseFragment {
    private ListView alertList;
    private ArrayAdapter<String> alertAdapter;
    /**
     * Starts empty, matching the adapter's empty rows until the first refresh.
     */
    private List<AlertMessage> alerts = new ArrayList<AlertMessage>();

    public AlertViewFragment() {
    }

    public AlertViewFragment(FragmentListener listener) {
        super(listener);
    }

    @Override
    public void loadContent(Bundle savedInstanceState) {
    }

    @Override
    protected void setupView(View view, Bundle savedInstanceState) {
        alertList = (ListView) view.findViewById(R.id.lst_alerts);
        // With no rows, the no-alerts text is shown in place of the list.
        alertList.setEmptyView(view.findViewById(R.id.txt_no_alerts));
        alertList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                showAlert(position);
            }
        });
        view.findViewById(R.id.btn_alert_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Position -1 and a null alert open AlertSetup with no existing alert, unlike the
                // edit path, which passes both.
                new AlertSetup(getActivity()).show(-1, null);
            }
        });
    }

    @Override
    protected void bindData(Bundle savedInstanceState) {
        // Starts with an empty row list, which refreshData fills.
        alertAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_spinner_item, new ArrayList<String>());
        alertList.setAdapter(alertAdapter);
    }

    @Override
    public void refreshData(Bundle savedInstanceState) {
        // Replaces the list reference, so later positions index the list just read.
        alerts = AlertManager.getInstance().getAlerts();
        // Clearing first stops rows from piling up across polls.
        alertAdapter.clear();
        for (AlertMessage alert : alerts) {
            String row = AlertManager.getInstance().describe(getActivity(), alert);
            // P counts the times the server found the alert met.
            alertAdapter.add(alert.count > 0 ? row + " " + getString(R.string.alert_done) : row);
        }
        alertAdapter.notifyDataSetChanged();
    }

    /**
     * The alert at position, with edit, delete and close.
     */
    private void showAlert(final int position) {
        // position comes from the tapped row. It indexes alerts because refreshData fills both in
        // the same order.
        final AlertMessage alert = alerts.get(position);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_alert_view, null);
        ((TextView) view.findViewById(R.id.txt_alert_detail)).setText(AlertManager.getInstance().describe(getActivity(), alert));
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        view.findViewById(R.id.btn_alert_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Dismissed before AlertSetup opens, so the two dialogs are not stacked.
                dialog.dismiss();
                new AlertSetup(getActivity()).show(position, alert);
            }
        });
        view.findViewById(R.id.btn_alert_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                dialog.dismiss();
                AlertManager.getInstance().deleteAlert(alert);
                // Refreshes at once so the deleted row leaves the list without waiting for the
                // next poll. null is passed because refreshData never reads the bundle.
                refreshData(null);
            }
        });
        view.findViewById(R.id.btn_alert_close).setOnClickListener(new AlertViewCloseListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onPoll() {
        refreshData(null);
    }

    @Override
    protected void onPollStart() {
        // Asks only once when polling starts. Each onPoll then reads whatever AlertManager holds
        // by then.
        AlertManager.getInstance().requestAlerts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the container attaches the returned view.
        View view = inflater.inflate(getLayoutId(), container, false);
        setupView(view, savedInstanceState);
        bindData(savedInstanceState);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alert_list;
    }
}
