/*
 * Collects one sale for a chosen product or service category, checks the unit price, quantity, fee
 * rate and extra cost fields, and writes the sale through CategoryStore. The screen inserts
 * a new row when showPopup is false and updates row pendingRowId when it is true. onCreate fills
 * the fields from that row in edit mode, or from saved preferences in add mode. itemId holds
 * the chosen item id, set by the category picker result or restored state, with -1 meaning none.
 * After an add, resetForm clears or keeps fields and savePreferences stores the last values.
 */
package com.zensazo.android.salestrackerlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.util.AppUtils;

public class SalesTrackerAddSales extends SalesTrackerAddData {
	/**
	 * When true, saving a negative unit price first shows a warning dialog; in add mode onCreate
	 * reads it from the show_negative_unitprice_warning preference.
	 */
	boolean showNegativeWarning = true;
	
	EditText unitPriceInput;
	EditText quantityInput;
	EditText processingFeeInput;
	EditText extraCostInput;

	/**
	 * Save new item or update the existing one.
	 */
	final void saveItem() {
		// -1 means no category item has been picked yet, so nothing is checked or saved.
		if (itemId == -1) {
			AppUtils.showTitleDialog(this, "Please select a Product and Service Category.");
		} else {
			// The title field shows a prompt text until a category is chosen, so a title still
			// containing it means no real choice was made.
			if (titleEdit.getText().toString().contains("Click and hold")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(SalesTrackerAddSales.this);
				builder.setMessage("Please select a valid category for Product, Goods and Service.").show();
				return;
			}

			
			String unitPriceValue = AppUtils.normalizeDecimal(unitPriceInput.getText().toString().trim());
			if (unitPriceValue == null || unitPriceValue.length() == 0) {
				AppUtils.showTitleDialog(this, "Please enter unit price value.");
			} else if (!AppUtils.isSignedDecimal(unitPriceValue)) {
				AppUtils.showTitleDialog(this, "Invalid data entered for unit price.");
			} else {
				int unitPriceAmount = 0;
				boolean isNegative = false;
				// The sign is stripped before conversion and reapplied afterwards, so
				// parseAmountToCents only ever sees an unsigned amount; "-4.50" is converted as
				// "4.50" and the result negated.
				if (unitPriceValue.startsWith("-")) {
					isNegative = true;
					unitPriceValue = unitPriceValue.substring(1);
				} else if (unitPriceValue.startsWith("+")) {
					unitPriceValue = unitPriceValue.substring(1);
				}
				unitPriceAmount = AppUtils.parseAmountToCents(unitPriceValue);
				if (isNegative) {
					unitPriceAmount = unitPriceAmount * -1;
				}
				// The item's default unit price is updated here, before quantity and the optional
				// fields are checked, so it changes even when the sale is then rejected.
				CategoryStore.updateItemUnitPrice(unitPriceAmount, itemId);
				
				String quantityValue = quantityInput.getText().toString().trim();
				if (quantityValue == null || quantityValue.length() == 0) {
					AppUtils.showTitleDialog(this, "Please enter quantity value.");
				} else if (!AppUtils.isInteger(quantityValue)) {
					AppUtils.showTitleDialog(this, "Invalid data entered for quantity.");
				} else {
					int quantityAmount = Integer.parseInt(quantityValue);
					int processingCostRate = 0;
					String processingFeeValue = AppUtils.normalizeDecimal(processingFeeInput.getText().toString().trim());
					// The fee rate and extra cost are optional: left blank they count as zero,
					// while an invalid entry shows a dialog and stops the save.
					if (processingFeeValue != null && processingFeeValue.length() != 0) {
						if (!AppUtils.isDecimal(processingFeeValue)) {
							AppUtils.showTitleDialog(this, "Invalid data entered for process fee rate.");
							return;
						}
						if (!AppUtils.isValidAmount(this, processingFeeValue)) {
							return;
						}
						processingCostRate = AppUtils.parseAmountToCents(processingFeeValue);
					}
					int extraCostAmount = 0;
					String extraCostValue = AppUtils.normalizeDecimal(extraCostInput.getText().toString().trim());
					if (extraCostValue != null && extraCostValue.length() != 0) {
						if (!AppUtils.isDecimal(extraCostValue)) {
							AppUtils.showTitleDialog(this, "Invalid data entered for extra cost.");
							return;
						}
						if (!AppUtils.isValidAmount(this, extraCostValue)) {
							return;
						}
						extraCostAmount = AppUtils.parseAmountToCents(extraCostValue);
					}

					// The total is in cents: price times quantity, reduced by the fee rate as a
					// fraction, minus the extra cost, then truncated to int. The rate is kept in
					// hundredths of a percent, so dividing by 10000 turns 250 (2.5%) into 0.025.
					// Example: 1000 x 3 x 0.975 - 100 = 2825.
					int totalAmount = (int) (unitPriceAmount * quantityAmount * (1.0 - (double) processingCostRate / 10000) - extraCostAmount);
					// Single quotes are doubled, the usual escaping for a quote inside an SQL
					// string literal.
					String salesNote = salesNoteEdit.getText().toString().replace("'", "''");
					String salesDate = AppUtils.formatDate(year, month, day, 1);
					String salesTime = AppUtils.formatTime(hour, minute, true);

					// Add mode inserts a new row and keeps the screen open for the next entry;
					// edit mode updates row pendingRowId and then closes the screen.
					if (!showPopup) {
						if (CategoryStore.insertSale(itemId, unitPriceAmount, quantityAmount,
								processingCostRate, extraCostAmount,
								totalAmount, salesDate, salesTime, salesNote)) {
							AppUtils.showTitleDialog(SalesTrackerAddSales.this, "New item saved.");
							savePreferences();
							resetForm(false);
							MainSwitch.dataChanged = true;
						} else {
							AppUtils.showTitleDialog(SalesTrackerAddSales.this, "Fail to save, please check the data.");
							// The typed values are stored even when the insert fails, so they
							// prefill the next session.
							savePreferences();
						}
					} else {
						if (CategoryStore.updateSale(pendingRowId, itemId,
								unitPriceAmount, quantityAmount,
								processingCostRate, extraCostAmount,
								totalAmount, salesDate, salesTime,
								salesNote)) {
							AppUtils.showIconToast(SalesTrackerAddSales.this, "Existing item updated.",
									Drawables.ic_notice);
							MainSwitch.dataChanged = true;
						} else {
							AppUtils.showIconToast(SalesTrackerAddSales.this, "Fail to update date record, please check the data.",
									Drawables.ic_notice);
						}
						// Edit state is cleared before finishing so the next onCreate does not
						// take the edit path.
						showPopup = false;
						pendingRowId = -1;
						setResult(Activity.RESULT_OK, new Intent().setAction("Edit Done!"));
						finishAdding();
					}
				}
			}
		}
	}

	/**
	 * Attempt to reset the form if not in edit item mode.
	 *
	 * @param forceClearAll
	 *            - Force clear everything.
	 */
	private void resetForm(boolean forceClearAll) {
		// Edit mode, or a forced reset, ends the screen instead of clearing it and returns
		// RESULT_OK with the Edit Done! action.
		if (forceClearAll || showPopup) {
			showPopup = false;
			pendingRowId = -1;
			itemId = -1;
			setResult(Activity.RESULT_OK,
					new Intent().setAction("Edit Done!"));
			finishAdding();
		} else {
			loadCurrentDateTime();
			updateDateTimeText();
			salesNoteEdit.setText("");
			// With autoDefault set, the category, its price and the other amounts stay filled for
			// the next sale; only the date, time and note are reset.
			if (AppSettings.autoDefault) {
				return;
			}
			titleEdit.setText("");

			unitPriceInput.setText("");
			quantityInput.setText("");
			processingFeeInput.setText("");
			extraCostInput.setText("");

			// Clearing the title also clears itemId; otherwise the next save would use the
			// previous category under an empty title.
			itemId = -1;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 0, the category picker started from onClick, is handled;
		// RESULT_CANCELED keeps the current choice.
		if (requestCode != 0 || resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			// The picker returns the item name and its id as char sequence extras, with the id as
			// a numeric string.
			titleEdit.setText(data.getCharSequenceExtra("name"));
			// get default value for unit price
			itemId = Integer.parseInt((String) data.getCharSequenceExtra("id"));
			// The item's stored price is in cents, so 1250 shows as 12.5; a zero price leaves
			// whatever the user already typed.
			double unitPrice = (double) CategoryStore.getItemUnitPrice(itemId) / 100;
			if (unitPrice != 0) {
				unitPriceInput.setText(String.valueOf(unitPrice));
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Tapping the title opens the category picker, whose choice comes back through
		// onActivityResult with request code 0.
		if (view.equals(titleEdit)) {
			SharedPreferences prefs = getSharedPreferences("data", Context.MODE_PRIVATE);
			SharedPreferences.Editor spe = prefs.edit();
			spe.putString("item", "hello getSharedPreferences");
			spe.commit();
			
			Intent intent = new Intent();
			intent.setClass(this, SalesTrackerEditSalesCategory.class);
			startActivityForResult(intent, 0);
		} else if (view.equals(timeButton)) {
			showDialog(TIME_DIALOG_ID);
		} else if (view.equals(dateButton)) {
			showDialog(DATE_DIALOG_ID);
		} else if (view.equals(cancelButton)) {
			// The cancel button forces a full reset, which always finishes the screen.
			resetForm(true);
		} else if (view.equals(saveButton)) {
			// The warning appears only for a valid unit price that starts with a minus sign. This
			// path then returns without saving, leaving the next step to the listeners attached to
			// the dialog.
			if (showNegativeWarning) {
				String unitPriceValue = AppUtils.normalizeDecimal(unitPriceInput.getText().toString().trim());
				if (unitPriceValue != null && unitPriceValue.length() != 0  && AppUtils.isSignedDecimal(unitPriceValue)) {
					if (unitPriceValue.startsWith("-")) {
						// warn before saving a negative unit price
						new AlertDialog.Builder(this).setTitle(getString(Strings.negative_price_title))
								.setMessage(getString(Strings.negative_price_message)).setIcon(Drawables.ic_warning)
								.setPositiveButton("OK", new AddSalesDialogClickListener(this))
								.setNeutralButton("Don't Show Again", new NegativeUnitPriceWarningListener(this))
								.setNegativeButton("Cancel", new AddSalesNoOpListener(this)).create().show();
						return;
					}
				}
			}
			// This is reached when the warning is off or the price is not negative; saveItem
			// repeats all the checks.
			saveItem();
		}
	}

	/**
	 * Finishes the activity when the BACK button is pressed.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down half of BACK is handled and consumed; the up event and all other keys
		// go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK	&& event.getAction() == KeyEvent.ACTION_DOWN) {
			setResult(Activity.RESULT_OK);
	    	finishAdding();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Stores the raw text of each amount field, and the item id when one is chosen, under the keys
	 * onCreate reads back in add mode.
	 */
	private void savePreferences() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		SharedPreferences.Editor preferencesEditor = prefs.edit();

		if (itemId != -1) {
			// save latest used item
			preferencesEditor.putInt("last_used_sales_acctitemid", itemId);
		}

		// The fields stay null until onCreate looks them up, so each one is checked before
		// reading.
		if (unitPriceInput != null) {
			preferencesEditor.putString("last_used_unitprice", unitPriceInput.getText().toString());
		}
		if (quantityInput != null) {
			preferencesEditor.putString("last_used_quantity", quantityInput.getText().toString());
		}
		if (processingFeeInput != null) {
			preferencesEditor.putString("last_used_processingcostrate", processingFeeInput.getText().toString());
		}
		if (extraCostInput != null) {
			preferencesEditor.putString("last_used_extracost", extraCostInput.getText().toString());
		}
		preferencesEditor.commit();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(Layouts.add_sales);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// dateFormat is passed to formatDate for display; is24Hour selects the clock style of the
		// time text.
		dateFormat = Integer.parseInt(prefs.getString("list_dateformat", "1"));
		is24Hour = prefs.getBoolean("checkbox_use24hour", false);

		unitPriceInput = (EditText) findViewById(ViewIds.unit_price);
		quantityInput = (EditText) findViewById(ViewIds.quantity);
		processingFeeInput = (EditText) findViewById(ViewIds.processing_cost_rate);
		extraCostInput = (EditText) findViewById(ViewIds.extra_cost);

		Context context = getBaseContext();
		helper = CategoryStore.getInstance(context);

		initViews();

		AppSettings.currencySymbol = prefs.getString("list_currency", "USD($)");
		AppSettings.autoTips = prefs.getBoolean("checkbox_autotips", true);
		// autoDefault controls both the add-mode prefill and what resetForm keeps.
		AppSettings.autoDefault = prefs.getBoolean("checkbox_autodefault", true);
		
		// set the currency symbol
		TextView unitPriceText = (TextView) findViewById(ViewIds.unit_price_label);
		TextView extraCostText = (TextView) findViewById(ViewIds.extra_cost_label);
		// Both labels are set only when the unit price label exists in the layout.
		if (unitPriceText != null) {
			String unitPriceString = "Unit Price " + AppSettings.currencySymbol + " (required)";
			unitPriceText.setText(unitPriceString);
			String extraCostString = "Extra Cost Amount " + AppSettings.currencySymbol + " (optional)";
			extraCostText.setText(extraCostString);
		}

		// Edit mode loads sale row pendingRowId. Its columns are read as item id (1), unit price
		// (2), quantity (3), fee rate (4), extra cost (5), total (6), date (7), time (8) and note
		// (9).
		if (showPopup && pendingRowId >= 0) {
			// edit mode
			int rowId = pendingRowId;
			setTitle("Sales Tracker - Edit Existing Sales Item");
			Cursor saleCursor = CategoryStore.getSale(rowId);

			if (saleCursor != null && saleCursor.getCount() > 0) {
				saleCursor.moveToFirst();
				itemId = saleCursor.getInt(1);
				// get item name and show it on the screen
				Cursor itemCursor = CategoryStore.getItem(itemId);
				if (itemCursor != null && itemCursor.getCount() > 0) {
					itemCursor.moveToFirst();
					String itemName = itemCursor.getString(2);
					titleEdit.setText(itemName);
				}
				if (itemCursor != null)
					itemCursor.close();

				// Amounts and the rate are stored as integers in hundredths and are divided by 100
				// for display.
				double unitPrice = (double) saleCursor.getInt(2) / 100;
				unitPriceInput.setText(AppUtils.formatAmount(unitPrice));

				int quantity = saleCursor.getInt(3);
				quantityInput.setText(Integer.toString(quantity));

				double processingCostRate = (double) saleCursor.getInt(4) / 100;
				processingFeeInput.setText(AppUtils.formatAmount(processingCostRate));

				double extraCostAmount = (double) saleCursor.getInt(5) / 100;
				extraCostInput.setText(AppUtils.formatAmount(extraCostAmount));

				// calculated total amount; no need to show in edit mode
				int totalAmount = saleCursor.getInt(6);
				String salesDate = saleCursor.getString(7);
				String salesTime = saleCursor.getString(8);
				String salesNote = saleCursor.getString(9);

				salesNoteEdit.setText(salesNote);

				// The date is split on '-' into year, month and day, and the time on ':' into hour
				// and minute; saveItem formats these fields back when saving.
				String[] sdates = salesDate.split("[-]");
				year = Integer.parseInt(sdates[0]);
				month = Integer.parseInt(sdates[1]);
				day = Integer.parseInt(sdates[2]);

				String[] times = salesTime.split("[:]");
				hour = Integer.parseInt(times[0]);
				minute = Integer.parseInt(times[1]);

				dateText.setText(AppUtils.formatDate(year, month, day, dateFormat));
				timeText.setText(AppUtils.formatTime(hour, minute, is24Hour));
			}
			if (saleCursor != null)
				saleCursor.close();
		} else if (!dateInitialized && AppSettings.autoDefault) {
			// add mode; load some values from last used item
			// This add-mode prefill runs only on first creation: it restores the last used item
			// and prefers that item's stored price over the last typed one.
			itemId = prefs.getInt("last_used_sales_acctitemid", -1);

			showNegativeWarning = prefs.getBoolean("show_negative_unitprice_warning", true);
			
			if (itemId > 0) {
				Cursor itemCursor = CategoryStore.getItem(itemId);
				if (itemCursor != null && itemCursor.getCount() > 0) {
					itemCursor.moveToFirst();
					String itemName = itemCursor.getString(2);
					titleEdit.setText(itemName);

					// get unit price from last used AcctItem
					try {
						// Column 3 of the item row is its default price in cents; if it is zero or
						// cannot be read, the last typed price string is used instead.
						int lastSessionPrice = itemCursor.getInt(3);
						double unitPrice = (double) lastSessionPrice / 100;
						if (unitPrice != 0) {
							unitPriceInput.setText(String.valueOf(unitPrice));
						} else {
							unitPriceInput.setText(prefs.getString("last_used_unitprice", ""));
						}
					} catch (Exception e) {
						unitPriceInput.setText(prefs.getString("last_used_unitprice", ""));
					}
				}
				if (itemCursor != null)
					itemCursor.close();
			}

			quantityInput.setText(prefs.getString("last_used_quantity", ""));
			processingFeeInput.setText(prefs.getString("last_used_processingcostrate", ""));
			extraCostInput.setText(prefs.getString("last_used_extracost", ""));
		}

		titleEdit.requestFocus();
		// dateInitialized keeps the add-mode prefill from running again once the screen has been
		// set up.
		if (!dateInitialized) {
			dateInitialized = true;
		}
	}
}
