/*
 * Shows a login form that cannot be cancelled by tapping outside it, and sends the entered user
 * and password through TradeSessionManager. Before sending, it registers itself as a response
 * handler for the reply. The reply is matched by result code, and the session's readiness decides
 * success. The outcome is applied on the UI thread: on success the dialog closes and the host is
 * told; otherwise the refusal text is shown and the dialog waits for another try.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Trading login for a trading host opened while no trading session is open. The dialog stays
 * until the server accepts the user; then the host shows the view it was asked for.
 */
public class TradeLoginDialog implements ResponseHandler, View.OnClickListener {
	private final Activity activity;
	private final FragmentListener host;
	/**
	 * Passed back to host.onStatus after a successful login.
	 */
	private final int viewId;
	private AlertDialog dialog;
	private EditText userInput;
	private EditText passwordInput;
	private TextView messageView;

	private TradeLoginDialog(Activity activity, FragmentListener host, int viewId) {
		this.activity = activity;
		this.host = host;
		this.viewId = viewId;
	}

	public static void show(Activity activity, FragmentListener host, int viewId) {
		TradeLoginDialog login = new TradeLoginDialog(activity, host, viewId);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_trade_login, null);
		login.userInput = (EditText) view.findViewById(R.id.trade_login_user);
		login.passwordInput = (EditText) view.findViewById(R.id.trade_login_password);
		login.messageView = (TextView) view.findViewById(R.id.trade_login_message);
		AlertDialog.Builder builder = FragmentFactory.getInstance(activity).createAlertBuilder(activity);
		builder.setTitle(R.string.trade_login_title);
		builder.setView(view);
		builder.setNegativeButton(android.R.string.cancel, new DismissDialogListener());
		// Back and outside taps cannot close it; only the cancel button or a successful login do.
		builder.setCancelable(false);
		login.dialog = builder.show();
		// set after show, so that a refused login leaves the dialog open
		login.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(login);
	}

	@Override
	public void onClick(View view) {
		messageView.setText("");
		TradeSessionManager.getInstance().addListener(this);
		// The user name is trimmed and the password is sent exactly as typed; the handler is added
		// before sending so the reply cannot arrive unheard.
		TradeSessionManager.getInstance().sendLogin(userInput.getText().toString().trim(), passwordInput.getText().toString());
	}

	@Override
	public void handle(byte type, Object data) {
		// Other replies, and envelopes with another result code, are ignored, and the handler
		// stays registered.
		if (!(data instanceof ResponseEnvelope) || ((ResponseEnvelope) data).getHeader().getResultCode() != 105) {
			return;
		}
		// The handler is removed on each answer, so a retry relies on onClick adding it again.
		TradeSessionManager.getInstance().removeListener(this);
		Encodable[] items = ((ResponseEnvelope) data).getItems();
		final String refusal = items != null && items.length > 0 && items[0] instanceof ChainRecord ? ((ChainRecord) items[0]).getText() : null;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TradeSession.getInstance2().isReady()) {
					dialog.dismiss();
					host.onStatus(viewId);
				} else {
					messageView.setText(refusal != null ? refusal : activity.getString(R.string.trade_login_refused));
				}
			}
		});
	}
}
