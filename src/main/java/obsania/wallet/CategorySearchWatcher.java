/*
 * Filters a category's grid as the user types into its search field, writing straight into the
 * WalletCategory's shared lists and then rebuilding the grid adapter over them. An empty query
 * restores the full name, icon and code lists and clears paymentMode. A non-empty query sets
 * paymentMode and refills names and codes from operator rows whose name contains the query. Only
 * onTextChanged does any work.
 */
package obsania.wallet;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.GridView;

class CategorySearchWatcher implements TextWatcher{
    final WalletCategory category;
    final GridView gridView;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Cursor cursor=null;
        // The query is read from the category's searchField rather than from s, so this watcher is
        // only meaningful when attached to that field.
        String name=category.searchField.getText().toString();
        DatabaseHelper db = new DatabaseHelper(category,
                "ObsaNiaWallet.db", null, WalletCategory.appVersionCode);
        SQLiteDatabase db2=db.getWritableDatabase();
        try {
            if (name.length()<1){
                category.paymentMode=false;
                category.filteredNames.clear();
                category.filteredIcons.clear();
                category.filteredCodes.clear();
                category.filteredNames.addAll(category.nameItems);
                category.filteredIcons.addAll(category.iconItems);
                category.filteredCodes.addAll(category.codeItems);

            }
            else {
                category.paymentMode=true;
                category.filteredNames.clear();
                category.filteredCodes.clear();
                // The text is bound as a parameter and wrapped in % on both sides, so typing "tel"
                // matches any operator name containing "tel", sorted by name.
                cursor = db2.rawQuery("select * from operator where name like ? order by name ", new String[]{"%" + name + "%"});
                while (cursor.moveToNext()) {
                    category.filteredNames.add(cursor.getString(cursor.getColumnIndex("name")));
                    category.filteredCodes.add(cursor.getString(cursor.getColumnIndex("articul")));

                }
            }
        }
        catch(Exception er) {
            Log.e("Error ", er.getMessage());
        }
        finally{
            if(cursor!=null) cursor.close();
            db.close();

        }
        // The adapter is rebuilt after finally, so even after a caught error the grid shows
        // whatever the lists hold at that point.
        gridView.setAdapter(new CategoryAdapter2(category, category));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    CategorySearchWatcher(WalletCategory parentCategory, GridView grid){
        category=parentCategory;
        gridView=grid;
    }
}
