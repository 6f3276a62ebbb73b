/*
 * Runs the alert dialog for one alert at a time. show builds the views, makes this object
 * SymbolSearch's primary listener, and gives the search box, result spinner and buttons listener
 * objects that hold this instance. Search results arrive through onCursorReceived and refill the
 * symbol spinner on the main thread, and the picked key is kept in selectedItem. saveAlert and the
 * cancel listener both unregister this object from SymbolSearch. The spinner and value fields are
 * replaced on every show, so the object serves only its most recent dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The new/edit alert dialog: a symbol searched and picked from the results, criteria, condition
 * and value. Save sends an add for a new alert and an update for an existing one.
 */
public class AlertSetup implements CursorListener {
    private final Context context;
    /**
     * Criteria codes in resource order; a criteria spinner position indexes straight into this
     * array, both on save and when an existing alert is shown.
     */
    private final String[] codes;
    private Spinner symbolSpinner;
    private EditText valueText;
    /**
     * The search view's text field.
     */
    EditText searchText;
    /**
     * Set while the results spinner is refilled, so its automatic first selection keeps the
     * search text.
     */
    boolean skipTextReset;
    /**
     * The key of the chosen symbol.
     */
    String selectedItem;

    public AlertSetup(Context context) {
        this.context = context;
        // Read once per instance; it has to match the order of the alert_criteria array that the
        // criteria spinner shows.
        this.codes = context.getResources().getStringArray(R.array.alert_criteria_codes);
    }

    /**
     * Opens the dialog for alert, or for a new alert when alert is null; position is its place
     * in the list.
     */
    public void show(int position, AlertMessage alert) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_setup, null);
        SearchView searchView = (SearchView) view.findViewById(R.id.search_alert_symbol);
        searchText = (EditText) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        symbolSpinner = (Spinner) view.findViewById(R.id.spin_alert_symbol);
        Spinner criteriaSpinner = (Spinner) view.findViewById(R.id.spin_alert_criteria);
        Spinner conditionSpinner = (Spinner) view.findViewById(R.id.spin_alert_condition);
        valueText = (EditText) view.findViewById(R.id.txt_alert_value);

        criteriaSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.alert_criteria)));
        conditionSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.alert_conditions)));
        searchView.setOnQueryTextListener(new AlertSymbolQueryListener(this));
        // Registered before the dialog opens, so results of any search typed in it come to this
        // object.
        SymbolSearch.getInstance().setPrimaryListener(this);

        if (alert != null) {
            // symbol~exchange~type
            String key = TildeFieldParser.buildKey(alert.exchange, alert.symbol, 0);
            // Preselects the existing symbol, so saving without a new search keeps it.
            selectedItem = key;
            // A one-entry result list of the key and the plain symbol fills the spinner the same
            // way a search result does.
            showResults(new ArrayList<String>(Arrays.asList(key)), new ArrayList<String>(Arrays.asList(alert.symbol)));
            // An unknown criteria code falls back to the first entry instead of -1.
            criteriaSpinner.setSelection(Math.max(0, Arrays.asList(codes).indexOf(String.valueOf(alert.rank))));
            // The stored condition is used as the spinner position, which is how saveAlert stores
            // it.
            conditionSpinner.setSelection(alert.level);
            valueText.setText(alert.extraInfo);
        }

        AlertDialog.Builder builder = FragmentFactory.getInstance(context).createAlertBuilder(context);
        builder.setTitle(alert == null ? R.string.alert_new : R.string.alert_edit);
        builder.setView(view);
        // New and existing alerts get different save listeners; only the edit listener holds the
        // alert to update.
        if (alert == null) {
            builder.setPositiveButton(R.string.alert_save, new NewAlertSaveListener(this, position, criteriaSpinner, conditionSpinner));
        } else {
            builder.setPositiveButton(R.string.alert_save, new EditedAlertSaveListener(this, position, alert, criteriaSpinner, conditionSpinner));
        }
        builder.setNegativeButton(R.string.cancel, new AlertCancelButtonListener(this));
        builder.setOnCancelListener(new AlertDialogCancelListener(this));
        builder.show();
    }

    /**
     * Search results: the keys, shown as symbol and name.
     */
    @Override
    public void onCursorReceived(final MatrixCursor cursor) {
        // The cursor is read on the calling thread; only the spinner update is posted to the main
        // thread.
        final ArrayList<String> keys = new ArrayList<String>();
        final ArrayList<String> names = new ArrayList<String>();
        while (cursor.moveToNext()) {
            String key = cursor.getString(cursor.getColumnIndex("SYMBOL_KEY"));
            keys.add(key);
            // Display text is the key's first field, a space, then the DS column.
            names.add(TildeFieldParser.getFirstField(key) + " " + cursor.getString(cursor.getColumnIndex("DS")));
        }
        // Views may only be changed on the UI thread, so the refill is posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showResults(keys, names);
            }
        });
    }

    private void showResults(ArrayList<String> keys, ArrayList<String> names) {
        // Raised before the new adapter goes in, because setting the adapter leads to an automatic
        // first selection.
        skipTextReset = true;
        // The listener gets this call's keys, which are in the same order as names, so spinner
        // position i maps to keys.get(i).
        symbolSpinner.setOnItemSelectedListener(new AlertSymbolSelectionListener(this, keys));
        symbolSpinner.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_spinner_item, names));
    }

    void setSelectedItem(String key) {
        selectedItem = key;
    }

    void search(String text) {
        // Blank text sends no search, so clearing the box leaves the last results in the spinner.
        if (InputValidator.isNotBlank(text)) {
            SymbolSearch.getInstance().search(text, "", "", "");
        }
    }

    String getAlertValue() {
        // Trimmed, so surrounding spaces reach neither parsePrice nor the saved text.
        return valueText.getText().toString().trim();
    }

    /**
     * A blank symbol or a value that is not a number is refused with a message; otherwise the
     * alert (a new one when alert is null) takes the choices and is sent.
     */
    void saveAlert(int position, AlertMessage alert, String key, int criteria, int condition, String value) {
        // Runs before the checks, so even a refused save leaves this object unregistered from
        // SymbolSearch.
        SymbolSearch.getInstance().setPrimaryListener(null);
        // A null or blank key means no symbol has been picked.
        if (!InputValidator.isNotBlank(key)) {
            AlertDialog.Builder builder = FragmentFactory.getInstance(context).createAlertBuilder(context);
            builder.setMessage(R.string.alert_no_symbol);
            builder.setPositiveButton(R.string.ok, new AlertNoSymbolOkListener(this));
            builder.show();
            return;
        }
        // The value is only checked as a number and is saved as typed, so "12.50" stays "12.50".
        if (Double.isNaN(AlertManager.getInstance().parsePrice(value))) {
            AlertManager.getInstance().showInvalidPriceMessage(context);
            return;
        }
        // An edit changes the given object in place; if that object came from
        // AlertManager.getAlerts, whose copy shares its entries, the manager's entry changes at
        // once.
        AlertMessage saved = alert == null ? new AlertMessage() : alert;
        saved.symbol = TildeFieldParser.getFirstField(key);
        saved.exchange = TildeFieldParser.getSecondField(key);
        // codes[criteria] must be an integer string and criteria a valid index, or this throws.
        saved.rank = Integer.parseInt(codes[criteria]);
        saved.level = condition;
        saved.extraInfo = value;
        // A new alert is sent as an add; an existing one is sent as an update at its list
        // position.
        if (alert == null) {
            AlertManager.getInstance().saveAlert(saved);
        } else {
            AlertManager.getInstance().updateAlert(position, saved);
        }
    }
}
