package com.fenvonor.robot.app.util.address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenvonor.base.util.Logger;
import com.fenvonor.robot.app.util.address.model.AddressInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The provinces, cities and districts of China for the address pickers, kept in a small SQLite
 * database built from the raw list (R.raw.ltc_hz_address).
 * <p>
 * The list has one division a line: its six-digit code and its name, split by SEPARATOR, e.g.
 * "330106,西湖区". A code ending in 0000 is a province, one ending in 00 a city, any other a
 * district; a city or district belongs to the province (and city) whose code it starts with.
 * Each row keeps the code, the name (name and detail) and the names of the divisions above it
 * (address): "" for a province, "浙江省" for a city, "浙江省杭州市" for a district.
 */
public class AddressManager {
    private static final String TAG = "AddressManager";
    public static final String ENCODING = "UTF-8";
    public static final String SEPARATOR = ",";
    private static final String DB_NAME = "address.db";

    private static AddressManager instance;
    private final Context context;

    private AddressManager(Context context) {
        this.context = context;
    }

    public static synchronized AddressManager getInstance(Context context) {
        if (instance == null) {
            instance = new AddressManager(context.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase openDatabase() {
        SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS address (code INTEGER PRIMARY KEY, name TEXT, address TEXT, detail TEXT)");
        return db;
    }

    /**
     * Reads the whole list and puts it in the database in place of what was there.
     */
    public void init(InputStream in, String encoding, String separator) {
        Map<Integer, String> names = new HashMap<>();
        List<Integer> codes = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, encoding));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split(separator);
                if (parts.length < 2) {
                    continue;
                }
                int code = Integer.parseInt(parts[0].trim());
                names.put(code, parts[1].trim());
                codes.add(code);
            }
        } catch (IOException | NumberFormatException e) {
            Logger.error(TAG, "read address list error: " + e);
            return;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                } else {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        SQLiteDatabase db = openDatabase();
        db.beginTransaction();
        try {
            db.delete("address", null, null);
            SQLiteStatement insert = db.compileStatement("INSERT INTO address (code, name, address, detail) VALUES (?, ?, ?, ?)");
            for (int code : codes) {
                String name = names.get(code);
                insert.clearBindings();
                insert.bindLong(1, code);
                insert.bindString(2, name);
                insert.bindString(3, parentAddress(code, names));
                insert.bindString(4, name);
                insert.executeInsert();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    private String parentAddress(int code, Map<Integer, String> names) {
        int province = code / 10000 * 10000;
        int city = code / 100 * 100;
        if (code == province) {
            return "";
        }
        String address = names.containsKey(province) ? names.get(province) : "";
        if (code != city && names.containsKey(city)) {
            address += names.get(city);
        }
        return address;
    }

    public List<AddressInfo> queryProvinces(SQLiteDatabase db) {
        return query(db, "");
    }

    public List<AddressInfo> queryCities(SQLiteDatabase db, String province) {
        return query(db, province);
    }

    public List<AddressInfo> queryAreas(SQLiteDatabase db, String city, String cityAddress) {
        return query(db, cityAddress + city);
    }

    private List<AddressInfo> query(SQLiteDatabase db, String address) {
        List<AddressInfo> list = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT code, name, address, detail FROM address WHERE address = ? ORDER BY code", new String[]{address});
        try {
            while (cursor.moveToNext()) {
                AddressInfo info = new AddressInfo();
                info.setCode(cursor.getInt(0));
                info.setName(cursor.getString(1));
                info.setAddress(cursor.getString(2));
                info.setDetail(cursor.getString(3));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
