package com.zq.calendar.luban.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt database shipped in assets. onCreate and onUpgrade are empty because the schema
 * comes from that file.
 */
public class DataBaseHelper extends SQLiteOpenHelper{
    private static String DB_PATH = "";
    private static String TAG = "DataBaseHelper";
    private String DB_NAME;
    private SQLiteDatabase mDataBase;
    private final Context mContext;

    public DataBaseHelper(Context context, String databaseName, int databaseVersion){
        super(context,databaseName,null, databaseVersion);
        this.DB_NAME = databaseName;
        // DB_PATH is static, so the last helper constructed sets it for all instances.
        DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        this.mContext = context;
    }

    public void createDataBase() throws IOException{
        // Only the file's existence is checked, so an existing file is never replaced by the
        // asset. copyDataBase makes the file appear only once the copy is whole.
        boolean mDataBaseExist = checkDataBase();
        if(!mDataBaseExist){
            // getReadableDatabase creates the databases directory and an empty file. close
            // releases that file, which is then deleted, so only a whole copy takes its place.
            this.getReadableDatabase();
            this.close();
            new File(DB_PATH + DB_NAME).delete();
            try{
                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            }

            catch (IOException mIOException){
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    private boolean checkDataBase(){
        File dbFile = new File(DB_PATH + DB_NAME);
        return dbFile.exists();
    }

    private void copyDataBase() throws IOException{
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        // Written beside the database and renamed into place when whole, so a failed or killed
        // copy leaves no file that checkDataBase takes for the database.
        OutputStream mOutput = new FileOutputStream(outFileName + ".tmp");
        byte[] mBuffer = new byte[1024];
        int mLength;
        // read returns -1 at end of stream; the loop also stops on 0.
        while ((mLength = mInput.read(mBuffer))>0){
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
        if (!new File(outFileName + ".tmp").renameTo(new File(outFileName)))
            throw new IOException("Rename failed: " + outFileName);
    }

    public boolean openDataBase() throws SQLException{
        String mPath = DB_PATH + DB_NAME;
        // CREATE_IF_NECESSARY opens an empty database instead of failing when the file is missing.
        mDataBase = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }
    @Override
    public synchronized void close() {
        if(mDataBase != null)
            mDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
