/*
 * Reads and updates a SQLite database that ships as the asset data.db. openDatabase copies the
 * asset into the app's database file on first use and opens it. Each static method creates a
 * MovieDatabase, opens the database through it with the App context, runs one query or update and
 * closes the database, so no connection stays open between calls. Rows of datamodel become
 * ArticleModel objects, and rows of moviemodel become DataModel objects.
 */
package com.video.edit.jone.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.video.edit.jone.App;
import com.video.edit.jone.entity.ArticleModel;
import com.video.edit.jone.entity.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MovieDatabase {
    /**
     * Returns every datamodel row, with name filling title and occupation filling des; an empty
     * table gives an empty list.
     */
    public static List<ArticleModel> queryAllArticles(){
        ArrayList<ArticleModel> dataModels = new ArrayList<ArticleModel>();
        MovieDatabase dm = new MovieDatabase();
        SQLiteDatabase database = dm.openDatabase(App.getContext());
        Cursor cursor = database.rawQuery("select * from datamodel ", null);
        if (cursor.moveToFirst()){
            do {
                ArticleModel bm = new ArticleModel();
                bm.title = cursor.getString(cursor.getColumnIndex("name"));
                bm.des = cursor.getString(cursor.getColumnIndex("occupation"));
                bm.img = cursor.getString(cursor.getColumnIndex("img"));
                bm.content = cursor.getString(cursor.getColumnIndex("content"));
                dataModels.add(bm);
            }while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return dataModels;
    }
    public static List<DataModel> queryMoviesByContentType(String movieContentType,int start,int count){
        ArrayList<DataModel> dataModels = new ArrayList<DataModel>();
        MovieDatabase dm = new MovieDatabase();
        SQLiteDatabase database = dm.openDatabase(App.getContext());
        // LIMIT offset,count returns one page: start 20 and count 10 give the 21st to 30th
        // matching rows.
        Cursor cursor = database.rawQuery("select * from moviemodel where movieContentType = ? limit ?,?", new String[]{movieContentType,start+"",count+""});
        if (cursor.moveToFirst()){
            do {
                DataModel bm = new DataModel();
                bm.id = cursor.getLong(cursor.getColumnIndex("id"));
                bm.title = cursor.getString(cursor.getColumnIndex("name"));
                // In moviemodel the story column fills des, whereas datamodel uses occupation.
                bm.des = cursor.getString(cursor.getColumnIndex("story"));
                bm.img = cursor.getString(cursor.getColumnIndex("img"));
                bm.img1 = cursor.getString(cursor.getColumnIndex("img1"));
                bm.content = cursor.getString(cursor.getColumnIndex("content"));
                bm.movieContentType = cursor.getString(cursor.getColumnIndex("movieContentType"));
                bm.movieType = cursor.getString(cursor.getColumnIndex("movieType"));
                bm.rating = cursor.getString(cursor.getColumnIndex("rating"));
                bm.directors = cursor.getString(cursor.getColumnIndex("directors"));
                bm.actors = cursor.getString(cursor.getColumnIndex("actors"));
                bm.locationName = cursor.getString(cursor.getColumnIndex("locationName"));
                // collect holds the flag that updateCollect writes.
                bm.collect = cursor.getInt(cursor.getColumnIndex("collect"));
                dataModels.add(bm);
            }while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return dataModels;
    }
    public static List<DataModel> queryMoviesByMovieType(String name){
        ArrayList<DataModel> dataModels = new ArrayList<DataModel>();
        MovieDatabase dm = new MovieDatabase();
        SQLiteDatabase database = dm.openDatabase(App.getContext());
        // Matches by substring: name is wrapped in %, so any movieType containing it matches,
        // capped at 60 rows. A % or _ inside name also acts as a wildcard.
        Cursor cursor = database.rawQuery("select * from moviemodel where movieType like ? limit 60", new String[]{"%"+name+"%"});
        if (cursor.moveToFirst()){
            do {
                DataModel bm = new DataModel();
                bm.id = cursor.getLong(cursor.getColumnIndex("id"));
                bm.title = cursor.getString(cursor.getColumnIndex("name"));
                bm.des = cursor.getString(cursor.getColumnIndex("story"));
                bm.img = cursor.getString(cursor.getColumnIndex("img"));
                bm.img1 = cursor.getString(cursor.getColumnIndex("img1"));
                bm.content = cursor.getString(cursor.getColumnIndex("content"));
                bm.movieContentType = cursor.getString(cursor.getColumnIndex("movieContentType"));
                bm.movieType = cursor.getString(cursor.getColumnIndex("movieType"));
                bm.rating = cursor.getString(cursor.getColumnIndex("rating"));
                bm.directors = cursor.getString(cursor.getColumnIndex("directors"));
                bm.actors = cursor.getString(cursor.getColumnIndex("actors"));
                bm.locationName = cursor.getString(cursor.getColumnIndex("locationName"));
                bm.collect = cursor.getInt(cursor.getColumnIndex("collect"));
                dataModels.add(bm);
            }while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return dataModels;
    }
    public static void updateCollect(long id,int flag){
        MovieDatabase dm = new MovieDatabase();
        SQLiteDatabase database = dm.openDatabase(App.getContext());
        ContentValues contentValues = new ContentValues();
        contentValues.put("collect",flag);
        // Sets collect to flag on the row with this id; an unknown id changes nothing.
        database.update("moviemodel",contentValues,"id =? ",new String[]{id+""});
        database.close();
    }
    public SQLiteDatabase openDatabase(Context context) {
        // The database lives at the app's database folder, databases/data.db.
        File dbFile = context.getDatabasePath("data.db");
        String dbPath = dbFile.getParent();
        if (dbFile.exists()) {
            Log.i("test", "存在数据库");
            // Opens the existing copy read-write.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            return db;
        } else {
            File pathStr = new File(dbPath);
            Log.i("test", "pathStr=" + pathStr);
            // mkdir creates only the databases folder itself. A false result, for example when the
            // folder already exists, does not stop the copy.
            boolean flag = pathStr.mkdir();
            Log.i("test", flag ? "创建成功" : "创建失败");

            try (InputStream inputStream = context.getAssets().open("data.db");
                 FileOutputStream fos = new FileOutputStream(dbFile)) {
                Log.i("test", inputStream + "");
                byte[] buffer = new byte[1024];
                int count = -1;
                // Copies the asset in 1024-byte chunks until read returns no more bytes.
                while ((count = inputStream.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
                fos.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so the next call copies again. This call yields null.
                dbFile.delete();
                return null;
            }
            // The second call finds the copied file and takes the open branch, so the recursion
            // goes one level deep.
            return openDatabase(context);
        }
    }
}
