/*
 * Adjusts the price field's keyboard to the alert type chosen in a spinner. It looks the type code
 * up by the selected position in the list given at construction.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import java.util.ArrayList;

class InputTypeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final AlertManager Obj;
	final EditText etAddStockPrice;
	final ArrayList types;

	InputTypeSpinnerListener(AlertManager alertmanager, EditText edittext, ArrayList arraylist) {
		Obj = alertmanager;
		etAddStockPrice = edittext;
		types = arraylist;
	}

	public void onItemSelected(AdapterView adapterview, View view, int i, long l) {
		// The field is cleared first, so text typed under the previous type never stays in a field
		// that now takes other input.
		etAddStockPrice.setText("");
		String s = (String) types.get(i);
		// 2: whole numbers, 12290: signed decimals, 8194: unsigned decimals
		if (s.equals("5") || s.equals("6") || s.equals("4") || s.equals("7"))
			etAddStockPrice.setInputType(2);
		else if (s.equals("8") || s.equals("9"))
			etAddStockPrice.setInputType(12290);
		else
			etAddStockPrice.setInputType(8194);
	}

	public void onNothingSelected(AdapterView adapterview) {
	}
}
