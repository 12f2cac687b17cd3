/*
 * Creates and migrates the app's SQLite database through Android's SQLiteOpenHelper. onCreate
 * builds the current schema from scratch on a fresh install and seeds it. onUpgrade brings an
 * existing database forward by running the version-gated steps that lie between the stored version
 * and DATABASE_VERSION. Both paths must end with the same tables and columns, so onCreate repeats
 * the migrations' CREATE and ALTER statements in the same order instead of declaring the final
 * columns inline. The context kept by the constructor supplies the seed category names, and
 * several statements are shared between the two paths through static SQL strings.
 */
package com.belnovan.android.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.belnovan.android.activity.R;
import com.belnovan.android.activity.GroupContract;
import com.belnovan.android.util.AppPreferences;

import java.util.Calendar;

public class DbAdapter extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper call onUpgrade on existing installs, with the stored
     * version as oldversion. Each new value needs a matching block in onUpgrade and the same
     * change in onCreate, because fresh installs run only onCreate.
     */
    private static final int DATABASE_VERSION = 27;
    private static final String DATABASE_NAME = "data";

    /**
     * Kept for work done inside the callbacks: reading the category string array in onCreate and
     * passing to AppPreferences.setShowMonthAbout in onUpgrade.
     */
    private final Context context;

    public DbAdapter(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = ctx;
	}

    /**
     * Shared by onCreate and the version 22 step so both produce the same goal table; the foreign
     * key cascades deletes of rows in the table named by GroupContract.tableName to their goals.
     */
    private static final String createGoalSql =
            "create table goal (" +
                "_id integer primary key autoincrement, " +
                "categoryId integer, " +
                "objectId text, " +
                "type integer, " +
                "updatedAt integer, " +
                "userId text, " +
                "value real, " +
                "FOREIGN KEY(categoryId) REFERENCES " + GroupContract.tableName + "(_id) ON DELETE CASCADE);";

    /**
     * The date literal is evaluated once, when the class is initialized, and baked into the
     * string. Every row copied by the version 27 step therefore receives that same timestamp
     * rather than its previous date, and because _id is not listed, copied rows get new ids.
     */
    private static final String copyPendingTransactionSql =
            "insert into pending_transaction (value, location, date, description) select value, location, " + String.valueOf(Calendar.getInstance().getTimeInMillis()) + " as date, description from temp_pending_transaction;";

    @Override
	public void onCreate(SQLiteDatabase db) {
        // Base tables come first because the ALTER statements and group inserts below need them to
        // exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS groups ("
				+ "_id integer primary key autoincrement, "
				+ "name text not null);");
		db.execSQL("CREATE TABLE IF NOT EXISTS accounts ("
                + "_id integer primary key autoincrement, "
                + "name text not null, "
                + "color integer);");
        db.execSQL("CREATE TABLE IF NOT EXISTS transactions ("
				+ "_id integer primary key autoincrement, "
				+ "desc text, "
				+ "group__id integer, "
				+ "date integer not null, "
				+ "date_created integer not null, "
				+ "cost integer not null, "
                + "confirm integer, "
                + "value real not null, "
                + "account__id integer not null, "
                + "favorite integer, "
                + "FOREIGN KEY(group__id) REFERENCES groups(_id) ON DELETE CASCADE,"
                + "FOREIGN KEY(account__id) REFERENCES accounts(_id) ON DELETE CASCADE);");

        // One ContentValues is reused for every category and cleared after each insert, so it
        // starts empty for the next name.
        ContentValues inicialValues = new ContentValues();
        // adicionar categorias
        String[] tipos = context.getResources().getStringArray(R.array.categories_array);
        // Inserts one group row per entry of the categories array, in array order, so on this new
        // table the autoincrement ids follow that order; an empty array leaves groups empty.
        for (String t : tipos) {
            inicialValues.put("name", t);
            db.insert(DatabaseAdapter.getGroupsTable(), null, inicialValues);
            inicialValues.clear();
        }

        db.execSQL(
                "CREATE TABLE IF NOT EXISTS authentication (" +
                    "_id integer primary key autoincrement, " +
                    "mail text not null, " +
                    "password text not null, " +
                    "logged integer, " +
                    "request integer);");

        // nova funcionalidade inserir parcelas e recorrentes
        db.execSQL("CREATE TABLE IF NOT EXISTS lotes (" +
                "_id integer primary key autoincrement, " +
                "date_created integer not null);");
        // Adding lote__id by ALTER appends it after favorite, the same position the version 3/4
        // upgrade step gives it on an existing table.
        db.execSQL("ALTER TABLE transactions ADD COLUMN lote__id integer;");

        // adicionar preferências aplicativo
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS preferences (" +
                    "calendar_total_projetado integer default 1 not null, " +
                    "chart_total_projetado integer default 1 not null, " +
                    "filter_acumulado integer);");
        ContentValues insertPref = new ContentValues();
        insertPref.put("calendar_total_projetado", "1");
        insertPref.put("chart_total_projetado", "1");
        // Single preferences row, inserted before filter_default exists, so that column holds NULL
        // in this row until written; filter_acumulado is also left NULL.
        db.insert(DatabaseAdapter.getPreferencesTable(), null, insertPref);
        db.execSQL("ALTER TABLE preferences ADD COLUMN filter_default integer;");

        // adicionar tabela notícias do app
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS news (" +
                    "confirm integer default 0 not null);");
        ContentValues newInitialValue = new ContentValues();
        newInitialValue.put("confirm", "0");
        // Single news row with confirm 0; onUpgrade later resets confirm to 0 on every row of this
        // table.
        db.insert(DatabaseAdapter.getNewsTable(), null, newInitialValue);

        // adicionar campo tipo da conta - pode ser conta corrente ou cartão de crédito
        db.execSQL("ALTER TABLE transactions ADD COLUMN is_transf integer;");
        // Account columns are added in the same order as the version 17, 19 and 20 steps, so fresh
        // and upgraded accounts tables share their column order.
        db.execSQL("ALTER TABLE accounts ADD COLUMN transaction__id integer;");
        db.execSQL("ALTER TABLE accounts ADD COLUMN is_card integer default 0;");
        db.execSQL("ALTER TABLE accounts ADD COLUMN dt_fat_pg integer;");
        db.execSQL("ALTER TABLE accounts ADD COLUMN dt_fat integer;");
        db.execSQL("ALTER TABLE accounts ADD COLUMN is_deb_conta integer default 0;");

        // adicionando informação na tabela de contas
        db.execSQL("ALTER TABLE accounts ADD COLUMN dt_fat_venc integer;");

        // adicionando tabelas para controle de cartão de crédito
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS fatura(" +
                    "_id integer primary key autoincrement, " +
                    "dt_pagamento integer, " +
                    "id_pagamento integer, " +
                    "dt_vencimento integer not null, " +
                    "id_card integer not null);");
        db.execSQL("ALTER TABLE transactions ADD COLUMN fat__id integer;");
        db.execSQL("ALTER TABLE accounts ADD COLUMN card_limit real;");
        db.execSQL("ALTER TABLE accounts ADD COLUMN db_conta_from integer default 0;");

        db.execSQL("ALTER TABLE transactions ADD COLUMN is_notify integer;");

        // metas
        db.execSQL(createGoalSql);

        // is fat pay
        db.execSQL("ALTER TABLE transactions ADD COLUMN is_fat_pay integer;");

        // criar tabela transação pendente
        db.execSQL("create table pending_transaction (" +
                "_id integer primary key autoincrement, " +
                "value real not null, " +
                "location text, " +
                "date integer not null, " +
                "description text not null); ");

	}

	/**
	 * Steps are separate if statements, not else-if, so one call runs every step whose range
	 * covers the jump. For example, going from 20 to 27 runs the news reset, steps 21, 22 and 23,
	 * the version 25 preference call and step 26. It skips 24 and 27 because those need oldversion
	 * to be exactly 23 and 26. Each step catches its own exception, so a failed statement skips
	 * only the rest of that step's try block.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		Log.w("DbAdapter", "Upgrading database from version " + oldversion + " to " + newversion + ", which will destroy all old data");
        // Runs only when the stored version is exactly 1; the empty catch discards any error.
        if (oldversion == 1) {
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS authentication (" +
                            "_id integer primary key autoincrement, " +
                            "mail text not null, " +
                            "password text not null, " +
                            "logged integer, " +
                            "request integer);");
            } catch(Exception e) {

            }
        }
		// Runs for any upgrade ending at 3, or for any jump from below 3 to 4 or more. For
		// example, 2 to 3 and 1 to 27 run it, while 3 to 4 does not. If the ALTER fails, the
		// preferences table and its row are not created, because they come later in the same try.
		if (newversion == 3 || (oldversion < 3 && newversion >= 4)) {
            // nova funcionalidade inserir parcelas e recorrentes
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS lotes (" +
                        "_id integer primary key autoincrement, " +
                        "date_created integer not null);");
                db.execSQL("ALTER TABLE transactions ADD COLUMN lote__id integer;");

                // adicionar preferências
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS preferences (" +
                                "calendar_total_projetado integer default 1 not null, " +
                                "chart_total_projetado integer default 1 not null, " +
                                "filter_acumulado integer);");

                ContentValues insertPref = new ContentValues();
                insertPref.put("calendar_total_projetado", "1");
                insertPref.put("chart_total_projetado", "1");
                db.insert(DatabaseAdapter.getPreferencesTable(), null, insertPref);
            } catch (Exception e) {

            }
		}
        // Every upgrade from below 4 to 4 or later adds filter_default and the news table.
        if (oldversion < 4 && newversion >= 4) {
            // adiconar preferência para alterar o filtro default
            try {
                db.execSQL("ALTER TABLE preferences ADD COLUMN filter_default integer;");

                // adicionar tabela para verificar se já exibiu as notícias
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS news (" +
                                "confirm integer default 0 not null);");
                ContentValues newInitialValue = new ContentValues();
                newInitialValue.put("confirm", "0");
                db.insert(DatabaseAdapter.getNewsTable(), null, newInitialValue);
            } catch (Exception e) {

            }
        } if (newversion >= 5) {
            // a cada atualização do aplicativo, atualizar novidades - a partir da versão 5
            try {
                ContentValues update = new ContentValues();
                update.put("confirm", "0");
                // A null where clause updates every row, so each upgrade to version 5 or later
                // sets confirm back to 0, even when nothing else changes.
                db.update(DatabaseAdapter.getNewsTable(), update, null, null);
            } catch(Exception e) {

            }
        } if (newversion >= 8 && oldversion < 8) {
            // adicionar opção  no filtro de acumular os totais
            try {
                // When the preferences table was just created by the step above, it already has
                // filter_acumulado. This ALTER then fails with a duplicate-column error that the
                // empty catch ignores.
                db.execSQL("ALTER TABLE preferences ADD COLUMN filter_acumulado integer;");
            } catch(Exception e) {

            }
        } if (newversion >= 15 && oldversion < 15) {
            try {
                db.execSQL("ALTER TABLE transactions ADD COLUMN is_transf integer;");
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (newversion >= 16 && oldversion < 16) {
            try {
                // Marks transactions without a group as transfers. Together with the version 18
                // step, which sets 0 on rows that have a group, every existing row gets an
                // explicit is_transf.
                db.execSQL("UPDATE transactions SET is_transf = 1 WHERE group__id IS NULL");
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (newversion >= 17 && oldversion < 17) {
            try {
                db.execSQL("ALTER TABLE accounts ADD COLUMN transaction__id integer;");
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (newversion >= 18 && oldversion < 18) {
            // o trabalhar com groups (categorias)
            try {
                db.execSQL("UPDATE transactions SET is_transf = 0 WHERE group__id IS NOT NULL");
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (newversion >= 19 && oldversion < 19) {
            try {
                db.execSQL("ALTER TABLE accounts ADD COLUMN is_card integer default 0;");
                db.execSQL("ALTER TABLE accounts ADD COLUMN dt_fat_pg integer;");
                db.execSQL("ALTER TABLE accounts ADD COLUMN dt_fat integer;");
                db.execSQL("ALTER TABLE accounts ADD COLUMN is_deb_conta integer default 0;");
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (newversion >= 20 && oldversion < 20) {
            // adicionando tabelas para controle de cartão de crédito
            try {
                // Statements run in order and stop at the first failure, so if dt_fat_venc already
                // exists, the fatura table and the later columns are not added.
                db.execSQL("ALTER TABLE accounts ADD COLUMN dt_fat_venc integer;");
                db.execSQL(
                        "CREATE TABLE IF NOT EXISTS fatura(" +
                                "_id integer primary key autoincrement, " +
                                "dt_pagamento integer, " +
                                "id_pagamento integer, " +
                                "dt_vencimento integer not null, " +
                                "id_card integer not null);");
                db.execSQL("ALTER TABLE transactions ADD COLUMN fat__id integer;");
                db.execSQL("ALTER TABLE accounts ADD COLUMN card_limit real;");
                db.execSQL("ALTER TABLE accounts ADD COLUMN db_conta_from integer default 0;");
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (newversion >= 21 && oldversion < 21) {
            try {
                db.execSQL("ALTER TABLE transactions ADD COLUMN is_notify integer;");
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (newversion >= 22 && oldversion < 22) {
            try {
                db.execSQL(createGoalSql);
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (newversion >= 23 && oldversion < 23) {
            try {
                db.execSQL("ALTER TABLE transactions ADD COLUMN is_fat_pay integer;");
                // Must follow the ALTER so that is_fat_pay exists. It flags every transaction
                // whose _id is recorded as id_pagamento in fatura.
                db.execSQL(fatPayUpdateSql);
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (newversion >= 24 && oldversion == 23) {
            try {
                // Runs only when the stored version is exactly 23.
                db.execSQL("ALTER TABLE fatura ADD COLUMN id_pagamento integer;");
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (oldversion < 25) {
            // Outside any try block, so an exception from AppPreferences.setShowMonthAbout
            // propagates out of onUpgrade. It runs for every upgrade that starts below 25.
            AppPreferences.setShowMonthAbout(context);
        } if (newversion >= 26 && oldversion < 26) {
            try {
                // Has no IF NOT EXISTS, so if a pending_transaction table already exists this
                // fails and only the error is logged.
                db.execSQL("create table pending_transaction (" +
                        "_id integer primary key autoincrement, " +
                        "value real not null, " +
                        "location text, " +
                        "date integer not null, " +
                        "description text not null); ");
            } catch (Exception e) {
                Log.e("DbAdapter", e.getMessage());
            }
        } if (newversion >= 27 && oldversion == 26) {
            try {
                // Runs only when upgrading from exactly 26; other jumps to 27 get the current
                // table from the version 26 step instead. The explicit transaction groups rename,
                // create, copy and drop so they commit only after setTransactionSuccessful is
                // reached.
                db.beginTransaction();
                db.execSQL("alter table pending_transaction rename to temp_pending_transaction; ");
                db.execSQL("create table pending_transaction (" +
                        "_id integer primary key autoincrement, " +
                        "value real not null, " +
                        "location text, " +
                        "date integer not null, " +
                        "description text not null); ");
                // Copies value, location and description from the renamed table. The date comes
                // from the timestamp fixed in copyPendingTransactionSql, and new _id values are
                // assigned.
                db.execSQL(copyPendingTransactionSql);
                db.execSQL("drop table temp_pending_transaction");
                db.setTransactionSuccessful();
            } catch(Exception e) {
                Log.e("DbAdapter", e.getMessage());
            } finally {
                try {
                    // endTransaction sits in finally so the transaction begun above is closed even
                    // when a statement throws. Without setTransactionSuccessful, the four
                    // statements are rolled back together.
                    db.endTransaction();
                } catch(Exception e) {
                    Log.e("DbAdapter", e.getMessage());
                }
            }
        }
	}

    /**
     * Used by the version 23 step even though it is declared after onUpgrade. As a static final,
     * it is built when the class is initialized, calling DatabaseAdapter.getTransactionsTable()
     * before any callback runs.
     */
    private static final String fatPayUpdateSql =
            "UPDATE " +
                DatabaseAdapter.getTransactionsTable() +
            " SET is_fat_pay = 1 WHERE _id IN (" +
                "SELECT id_pagamento FROM fatura)";
}
