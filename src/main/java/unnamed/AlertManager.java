/*
 * Keeps an in-memory list of alerts keyed by the server id in label and guarded by this object's
 * lock. Feed lines fill it through addAlert(AlertMessage), and deleteAlert trims it. Add, update,
 * delete and list requests go out through RequestDispatcher2, and the list changes only when the
 * server's lines come back, except for update and delete. The four-argument addAlert maps a type
 * position through the codes that the quick dialog loads, so that dialog must have been opened
 * first. describe turns an alert back into text from the same resource arrays.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

/**
 * The user's price alerts as the feed reports them (group 220), and the requests that change
 * them. An alert's criteria code travels in rank (F), its condition in level (M: 0 up to, 1 down
 * to), its value in extraInfo (E); the server's id comes back in label (C). A line whose detail
 * (D) is "T" is an alert the server has just found met: it is shown to the user.
 */
public class AlertManager {
    private static AlertManager instance;
    /**
     * Every method that touches it holds the lock; indexOf does not lock, so it is called only
     * from synchronized methods.
     */
    private final List<AlertMessage> alerts = new ArrayList<AlertMessage>();
    /**
     * Criteria codes of the quick dialog's type spinner, by position.
     */
    private ArrayList<String> types;
    /**
     * The screen in front, where a triggered alert is shown; null while none is.
     */
    private Context context;

    /**
     * Created lazily under the class lock, so all threads share one instance.
     */
    public static synchronized AlertManager getInstance() {
        if (instance == null) {
            instance = new AlertManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized List<AlertMessage> getAlerts() {
        // Returns a copy of the list, so callers can iterate while feed lines change it; the alert
        // objects themselves are shared, not copied.
        return new ArrayList<AlertMessage>(alerts);
    }

    /**
     * An alert from the feed replaces the one with the same id, or is added.
     */
    public synchronized void addAlert(AlertMessage alert) {
        // Matches by label only; a line with a null label never matches, so it is always appended.
        int i = indexOf(alert.label);
        if (i >= 0) {
            alerts.set(i, alert);
        } else {
            alerts.add(alert);
        }
        // A triggered line is stored like any other and is also shown, but only while a context is
        // set; with none set, nothing is shown.
        if ("T".equals(alert.detail) && context != null) {
            // The context set at this moment is captured, so the dialog uses it even if setContext
            // changes before the post runs.
            final Context shown = context;
            final AlertMessage triggered = alert;
            // Posted to the main looper so the dialog is built on the UI thread, whichever thread
            // called addAlert.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new AlertHelper(shown).show(triggered);
                }
            });
        }
    }

    /**
     * Returns the first match; because addAlert replaces matches, it never adds a second entry
     * with the same label.
     */
    private int indexOf(String label) {
        for (int i = 0; i < alerts.size(); i++) {
            if (label != null && label.equals(alerts.get(i).label)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The quick alert dialog for a symbol key, as the watchlist popup opens it.
     */
    public void addAlert(Context context, String key) {
        // The stock is built from the whole key, and its toKey later supplies symbol and exchange
        // as the key's first and second fields.
        Stock stock = new Stock(key);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_add, null);
        EditText etAddStockPrice = (EditText) view.findViewById(R.id.txt_alert_price);
        Spinner spinUpDown = (Spinner) view.findViewById(R.id.spin_alert_updown);
        Spinner spinType = (Spinner) view.findViewById(R.id.spin_alert_type);

        // Reloaded each time the dialog opens; position i of the type spinner maps to
        // types.get(i), so alert_criteria and alert_criteria_codes must have the same order and
        // length.
        types = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.alert_criteria_codes)));
        spinUpDown.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.alert_conditions)));
        spinType.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_spinner_item,
                context.getResources().getStringArray(R.array.alert_criteria)));
        spinType.setOnItemSelectedListener(new InputTypeSpinnerListener(this, etAddStockPrice, types));

        AlertDialog.Builder builder = FragmentFactory.getInstance(context).createAlertBuilder(context);
        // The title is the add text followed by the key's first field.
        builder.setTitle(context.getString(R.string.alert_add) + " " + TildeFieldParser.getFirstField(key));
        builder.setView(view);
        // The save listener gets the input views, not their values, so it reads them when pressed.
        builder.setPositiveButton(R.string.alert_save, new AddStockClickListener(this, etAddStockPrice, stock, spinUpDown, spinType, context));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        builder.show();
    }

    /**
     * The quick dialog's save: up/down and type are spinner positions.
     */
    public void addAlert(Stock stock, int upDown, int type, String price) {
        AlertMessage alert = new AlertMessage();
        alert.symbol = TildeFieldParser.getFirstField(stock.toKey());
        alert.exchange = TildeFieldParser.getSecondField(stock.toKey());
        // Throws if types is still null, meaning the quick dialog was never opened, or if the code
        // at that position is not an integer.
        alert.rank = Integer.parseInt(types.get(type));
        // The spinner position is stored as the condition itself, e.g. position 1 becomes level 1.
        alert.level = upDown;
        // The price is stored as the typed text, not as a parsed number.
        alert.extraInfo = price;
        saveAlert(alert);
    }

    /**
     * Sends an add (D=A); the server answers with the user's alerts.
     */
    public void saveAlert(AlertMessage alert) {
        // Nothing is added to the local list here; the alert enters it only when a feed line with
        // its id reaches addAlert.
        RequestDispatcher2.getInstance().requestSubscription(alert, alert.exchange);
    }

    /**
     * Sends an update (D=U) of the alert at position in the list.
     */
    public synchronized void updateAlert(int position, AlertMessage alert) {
        // An out-of-range position skips the local replacement, but the update is still sent.
        if (position >= 0 && position < alerts.size()) {
            alerts.set(position, alert);
        }
        RequestDispatcher2.getInstance().requestKeyData(alert, alert.exchange);
    }

    /**
     * Sends a delete (D=D); the alert leaves the list at once.
     */
    public synchronized void deleteAlert(AlertMessage alert) {
        int i = indexOf(alert.label);
        if (i >= 0) {
            // Removed locally before the request goes out; a later feed line with the same label
            // would add it back through addAlert.
            alerts.remove(i);
        }
        RequestDispatcher2.getInstance().cancelSubscription(alert, alert.exchange);
    }

    /**
     * Asks the server for the user's alerts (D=RH).
     */
    public void requestAlerts() {
        // A blank AlertMessage is what this request sends.
        RequestDispatcher2.getInstance().sendSubscription(new AlertMessage());
    }

    /**
     * NaN when the text is not a number.
     */
    public double parsePrice(String text) {
        if (InputValidator.isNotBlank(text) && InputValidator.isDouble(text)) {
            return Double.parseDouble(text);
        }
        // NaN is the failure value, so callers test the result with Double.isNaN, as
        // AlertSetup.saveAlert does.
        return Double.NaN;
    }

    public void showInvalidPriceMessage(Context context) {
        AlertDialog.Builder builder = FragmentFactory.getInstance(context).createAlertBuilder(context);
        builder.setMessage(R.string.alert_invalid_price);
        builder.setPositiveButton(R.string.ok, new NoOpDialogListener(this));
        builder.show();
    }

    /**
     * One line for an alert: symbol, criteria, condition and value.
     */
    public String describe(Context context, AlertMessage alert) {
        List<String> codes = Arrays.asList(context.getResources().getStringArray(R.array.alert_criteria_codes));
        String[] names = context.getResources().getStringArray(R.array.alert_criteria);
        String[] conditions = context.getResources().getStringArray(R.array.alert_conditions);
        // The code stored in rank is looked up among the criteria codes, and its index picks the
        // display name; with codes [10, 20] and rank 20, the name at index 1 is used. An unknown
        // code or an out-of-range level gives an empty part instead of throwing.
        int criteria = codes.indexOf(String.valueOf(alert.rank));
        return context.getString(R.string.alert_row, alert.symbol, criteria >= 0 ? names[criteria] : "",
                alert.level >= 0 && alert.level < conditions.length ? conditions[alert.level] : "", alert.extraInfo);
    }
}
