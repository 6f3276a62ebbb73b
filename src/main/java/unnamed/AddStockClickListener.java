/*
 * Handles the positive button of an add-alert dialog. It parses the typed price and, when the
 * result is a number, files an alert for the stock with the two spinners' selected positions;
 * otherwise it shows the invalid-price message.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import net.pelnotix.android.pricemix.shared.businessentities.Stock;

class AddStockClickListener implements DialogInterface.OnClickListener {

	final AlertManager Obj;
	final EditText etAddStockPrice;
	final Stock stock;
	final Spinner spinUpDown;
	final Spinner spinType;
	final Context context;

	AddStockClickListener(AlertManager alertmanager, EditText edittext, Stock stock1, Spinner spinner, Spinner spinner1, Context context1) {
		Obj = alertmanager;
		etAddStockPrice = edittext;
		stock = stock1;
		spinUpDown = spinner;
		spinType = spinner1;
		context = context1;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
		// The price is passed on as String.valueOf of the parsed double, so a parsed value of 12
		// goes on as "12.0".
		double d = Obj.parsePrice(etAddStockPrice.getEditableText().toString().trim());
		if (!Double.isNaN(d))
			AlertManager.getInstance().addAlert(stock, spinUpDown.getSelectedItemPosition(), spinType.getSelectedItemPosition(), String.valueOf(d));
		else
			Obj.showInvalidPriceMessage(context);
	}


}
