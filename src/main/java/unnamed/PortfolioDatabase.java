/*
 * Stores portfolios, and the stock lots bought into them, in a local SQLite database with two
 * tables, Portfolio and PortfolioStock, where each PortfolioStock row carries the id of its
 * portfolio. Symbol objects are written to and read from Portfolio rows, and TickQuote objects to
 * and from PortfolioStock rows, with columns read back by position. addPortfolio, addStock and the
 * remove methods close the database handle they open, while the read, update and clear methods
 * leave it open. Deleting portfolio rows does not delete their lots; removeStocks does that
 * separately.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.pelnotix.android.pricemix.shared.utility.Logger;

public class PortfolioDatabase extends SQLiteOpenHelper
{
	
	public PortfolioDatabase(Context context) 
	{
		// Version 1 of the "PortfolioManager" database; raising this number makes onUpgrade drop
		// both tables.
		super(context, "PortfolioManager", null, 1);		
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{		
		db.execSQL("CREATE TABLE Portfolio(id INTEGER PRIMARY KEY,portfolioName TEXT,isDeletable INTEGER, vsIndes TEXT NOT NULL DEFAULT '', vsIndexDate INTEGER );");
		Logger.a("PORTFOLIO" + " portfolio table created CREATE TABLE Portfolio(id INTEGER PRIMARY KEY,portfolioName TEXT,isDeletable INTEGER, vsIndes TEXT NOT NULL DEFAULT '', vsIndexDate INTEGER );");
		
		// A lot is identified by symbol, exchange, instrument type and time together, so one
		// symbol can hold several lots at different times; id is the owning portfolio's id and is
		// not part of the key.
		db.execSQL("CREATE TABLE PortfolioStock(symbol TEXT,exchange TEXT,instrumentType TEXT,time INTEGER,purchasedPrice INTEGER,purchasedQuantity INTEGER,id INTEGER,PRIMARY KEY(symbol , exchange , instrumentType , time));");
		Logger.a("PORTFOLIO" + " portfolio stock table created CREATE TABLE PortfolioStock(symbol TEXT,exchange TEXT,instrumentType TEXT,time INTEGER,purchasedPrice INTEGER,purchasedQuantity INTEGER,id INTEGER,PRIMARY KEY(symbol , exchange , instrumentType , time));");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS Portfolio");
        // Upgrading discards every stored portfolio and lot rather than migrating them.
        db.execSQL("DROP TABLE IF EXISTS PortfolioStock");
        
        // Create tables again
        onCreate(db);
	}
	
	public void addPortfolio(Symbol portfolio)
	{
		SQLiteDatabase db= this.getWritableDatabase();
		ContentValues values= new ContentValues();
		// vsIndes keeps its default empty string and vsIndexDate stays null; inserting an id that
		// already exists makes insert return -1, which is ignored.
		values.put("id", portfolio.id);
		values.put("portfolioName", portfolio.code);
		values.put("isDeletable", portfolio.active ? 1 : 0);
		db.insert("Portfolio", null, values);
		db.close();
	}
	
	public ArrayList<Symbol> getPortfolios()
	{
		ArrayList<Symbol> portfolios= new ArrayList<Symbol>();
		String query= "SELECT  * FROM Portfolio";
		SQLiteDatabase db= this.getWritableDatabase();
		Cursor cursor=db.rawQuery(query, null);
		if(cursor.moveToFirst())
		{
			do
			{
				Symbol portfolio= new Symbol();
				// Columns follow the CREATE TABLE order (id, portfolioName, isDeletable, vsIndes,
				// vsIndexDate), so vsIndes becomes the Symbol's name and vsIndexDate its
				// lastUpdate.
				portfolio.id= cursor.getLong(0);
				portfolio.code= cursor.getString(1);
				portfolio.active= cursor.getInt(2)>0? true : false;
				portfolio.name= cursor.getString(3);
				portfolio.lastUpdate= cursor.getLong(4);
				portfolios.add(portfolio);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return portfolios;
	}
	
	public void clearPortfolios()
	{
		String query="DELETE FROM Portfolio";
		SQLiteDatabase db= this.getWritableDatabase();
		// Only Portfolio rows go; their PortfolioStock rows stay and drop out of getAllStocks,
		// which joins on id.
		db.execSQL(query);
	}
	
	public void addStock(Symbol portfolio,TickQuote stock)
	{
		SQLiteDatabase db= this.getWritableDatabase();
		ContentValues values=new ContentValues();
		// TickQuote fields carry lot data: suffix is the exchange, decimals the instrument type,
		// date the purchase time, change the price and volume the quantity; a lot whose four key
		// columns already exist is not inserted.
		values.put("symbol", stock.symbol);
		values.put("exchange",stock.suffix);
		values.put("instrumentType", stock.decimals);
		values.put("time", stock.date);
		values.put("purchasedPrice", stock.change);
		values.put("purchasedQuantity", stock.volume);
		values.put("id", portfolio.id);
		db.insert("PortfolioStock", null,values);
		db.close();		
	}
	
	public void removeStock(long pId, String stockSymbol)
	{
		SQLiteDatabase db= this.getWritableDatabase();
		// Removes every lot of the symbol in that portfolio, whatever its time.
		db.delete("PortfolioStock", "id=? AND symbol=?", new String[]{String.valueOf(pId),stockSymbol});
		db.close();
	}
	
	/**
	 * Removes every lot of the portfolio, for a portfolio removed in the editor.
	 */
	public void removeStocks(long pId)
	{
		SQLiteDatabase db= this.getWritableDatabase();
		db.delete("PortfolioStock", "id=?", new String[]{String.valueOf(pId)});
		db.close();
	}
	
	public void removeStockAtTime(long pId, String stockSymbol, long time)
	{
		SQLiteDatabase db= this.getWritableDatabase();
		db.delete("PortfolioStock", "id=? AND symbol=? AND time=?", new String[]{String.valueOf(pId), stockSymbol, String.valueOf(time)});
		db.close();
	}
	
	public int updateStock(TickQuote stock)
	{
		SQLiteDatabase db= this.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("symbol", stock.symbol);
		values.put("exchange",stock.suffix);
		values.put("instrumentType", stock.decimals);
		values.put("time", stock.date);
		values.put("purchasedPrice", stock.change);
		values.put("purchasedQuantity", stock.volume);
		// The row is matched on its full primary key, so the return is 0 or 1; since the key
		// columns are rewritten with the same values, only price and quantity change, and the
		// owning id is kept.
		return db.update("PortfolioStock", values, "symbol=? AND exchange=? AND instrumentType=? AND time=?",
						  new String[]{stock.symbol, stock.suffix, String.valueOf(stock.decimals),
						  String.valueOf(stock.date)});
	}
		
	
	public int getPortfolioCount()
	{
		String query="SELECT  * FROM Portfolio";
		SQLiteDatabase db= this.getReadableDatabase();
		Cursor c=db.rawQuery(query, null);
		int count= c.getCount();
		c.close();
		return count;
	}
	
	public ArrayList<TickQuote> getAllStocks()
	{
		// SELECT * over this join puts the seven PortfolioStock columns at 0 to 6 and the
		// Portfolio columns after them; lots whose id matches no portfolio are left out.
		String query="SELECT  * FROM PortfolioStock , Portfolio WHERE PortfolioStock.id=Portfolio.id";
        ArrayList<TickQuote> stocks= new ArrayList<TickQuote>();
        SQLiteDatabase db= this.getWritableDatabase();
		Cursor cursor=db.rawQuery(query, null);
		if(cursor.moveToFirst())
		{
			do
			{
				TickQuote stock= new TickQuote();
				stock.symbol= cursor.getString(0);
				stock.suffix= cursor.getString(1);
				stock.decimals= cursor.getShort(2);
				stock.date= cursor.getLong(3);
				stock.change= cursor.getDouble(4);
				stock.volume= cursor.getLong(5);
				// Index 6 is PortfolioStock.id and index 8 is Portfolio.portfolioName, so a lot in
				// portfolio 3 named "Main" gets bidQty 3 and type "Main".
				stock.bidQty = cursor.getLong(6);
				stock.type = cursor.getString(8);
				stocks.add(stock);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return stocks;
	}
}
