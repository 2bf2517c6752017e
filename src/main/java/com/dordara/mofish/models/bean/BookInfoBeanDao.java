/*
 * Maps BookInfoBean to the BOOK_INFO_BEAN SQLite table for greenDAO, with articleid as a text
 * primary key and 22 further text columns. The Properties constants, the column list in
 * createTable, the bind indices in both bindValues methods and the cursor offsets in both
 * readEntity methods all share one ordering. Ordinal n is cursor column offset + n and bind index
 * n + 1, so adding or moving a field means changing all of these together, and the bean's
 * constructor as well. Writes pass from the entity's getters through bindValues into a statement;
 * reads pass from a cursor through readEntity into the constructor or the setters. relatebook and
 * keyword have no column, so they are not persisted.
 */
package com.dordara.mofish.models.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The String type argument is the key type, matching the text ARTICLEID primary key rather than a
 * numeric row id.
 */
public class BookInfoBeanDao extends AbstractDao<BookInfoBean, String> {

    /**
     * createTable and dropTable repeat this name as a quoted literal instead of using the
     * constant, so renaming the table means editing all three places.
     */
    public static final String TABLENAME = "BOOK_INFO_BEAN";

    /**
     * Properties of entity BookInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, the Java type, the bean property name, a primary-key
         * flag and the column name; only Articleid is flagged as the key. The ordinal doubles as
         * the cursor offset, so Percent at 13 is read from offset + 13 and bound at placeholder
         * 14.
         */
        public final static Property Articleid = new Property(0, String.class, "articleid", true, "ARTICLEID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Visible = new Property(4, String.class, "visible", false, "VISIBLE");
        public final static Property Imagefname = new Property(5, String.class, "imagefname", false, "IMAGEFNAME");
        public final static Property Finishflag = new Property(6, String.class, "finishflag", false, "FINISHFLAG");
        public final static Property Is_vip = new Property(7, String.class, "is_vip", false, "IS_VIP");
        public final static Property Wordtotal = new Property(8, String.class, "wordtotal", false, "WORDTOTAL");
        public final static Property Length_type = new Property(9, String.class, "length_type", false, "LENGTH_TYPE");
        public final static Property Cartoon_type = new Property(10, String.class, "cartoon_type", false, "CARTOON_TYPE");
        public final static Property Latest_chapter = new Property(11, String.class, "latest_chapter", false, "LATEST_CHAPTER");
        public final static Property RecentlyRead = new Property(12, String.class, "recentlyRead", false, "RECENTLY_READ");
        public final static Property Percent = new Property(13, String.class, "percent", false, "PERCENT");
        public final static Property Pagenum = new Property(14, String.class, "pagenum", false, "PAGENUM");
        public final static Property Is_paid = new Property(15, String.class, "is_paid", false, "IS_PAID");
        public final static Property Is_free = new Property(16, String.class, "is_free", false, "IS_FREE");
        public final static Property BookType = new Property(17, String.class, "bookType", false, "BOOK_TYPE");
        public final static Property Grade = new Property(18, String.class, "grade", false, "GRADE");
        public final static Property Is_grade = new Property(19, String.class, "is_grade", false, "IS_GRADE");
        public final static Property Is_collect = new Property(20, String.class, "is_collect", false, "IS_COLLECT");
        public final static Property Lastreadtime = new Property(21, String.class, "lastreadtime", false, "LASTREADTIME");
        public final static Property BookStatus = new Property(22, String.class, "bookStatus", false, "BOOK_STATUS");
    }


    /**
     * Passes the table configuration straight to AbstractDao without a session.
     */
    public BookInfoBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as above, but also hands the owning session to AbstractDao.
     */
    public BookInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches the Properties ordinals shown in the trailing comments.
        // ARTICLEID is the only NOT NULL column, and every column is TEXT, so flags, counts and
        // progress values are all stored as strings.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_INFO_BEAN\" (" +
                "\"ARTICLEID\" TEXT PRIMARY KEY NOT NULL ," + // 0: articleid
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR\" TEXT," + // 2: author
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"VISIBLE\" TEXT," + // 4: visible
                "\"IMAGEFNAME\" TEXT," + // 5: imagefname
                "\"FINISHFLAG\" TEXT," + // 6: finishflag
                "\"IS_VIP\" TEXT," + // 7: is_vip
                "\"WORDTOTAL\" TEXT," + // 8: wordtotal
                "\"LENGTH_TYPE\" TEXT," + // 9: length_type
                "\"CARTOON_TYPE\" TEXT," + // 10: cartoon_type
                "\"LATEST_CHAPTER\" TEXT," + // 11: latest_chapter
                "\"RECENTLY_READ\" TEXT," + // 12: recentlyRead
                "\"PERCENT\" TEXT," + // 13: percent
                "\"PAGENUM\" TEXT," + // 14: pagenum
                "\"IS_PAID\" TEXT," + // 15: is_paid
                "\"IS_FREE\" TEXT," + // 16: is_free
                "\"BOOK_TYPE\" TEXT," + // 17: bookType
                "\"GRADE\" TEXT," + // 18: grade
                "\"IS_GRADE\" TEXT," + // 19: is_grade
                "\"IS_COLLECT\" TEXT," + // 20: is_collect
                "\"LASTREADTIME\" TEXT," + // 21: lastreadtime
                "\"BOOK_STATUS\" TEXT);"); // 22: bookStatus
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails if the table is missing; with true it silently does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookInfoBean entity) {
        stmt.clearBindings();
 
        String articleid = entity.getArticleid();
        // Placeholders are 1-based, so each index is the Property ordinal plus one. Because
        // BookInfoBean's getters return "" for null, these null checks always pass. An unset field
        // is therefore written as an empty string, not SQL NULL, and an unset articleid is stored
        // as the key "". clearBindings above ensures no value from a previously bound entity
        // remains in a slot.
        if (articleid != null) {
            stmt.bindString(1, articleid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String visible = entity.getVisible();
        if (visible != null) {
            stmt.bindString(5, visible);
        }
 
        String imagefname = entity.getImagefname();
        if (imagefname != null) {
            stmt.bindString(6, imagefname);
        }
 
        String finishflag = entity.getFinishflag();
        if (finishflag != null) {
            stmt.bindString(7, finishflag);
        }
 
        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(8, is_vip);
        }
 
        String wordtotal = entity.getWordtotal();
        if (wordtotal != null) {
            stmt.bindString(9, wordtotal);
        }
 
        String length_type = entity.getLength_type();
        if (length_type != null) {
            stmt.bindString(10, length_type);
        }
 
        String cartoon_type = entity.getCartoon_type();
        if (cartoon_type != null) {
            stmt.bindString(11, cartoon_type);
        }
 
        String latest_chapter = entity.getLatest_chapter();
        if (latest_chapter != null) {
            stmt.bindString(12, latest_chapter);
        }
 
        String recentlyRead = entity.getRecentlyRead();
        if (recentlyRead != null) {
            stmt.bindString(13, recentlyRead);
        }
 
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(14, percent);
        }
 
        String pagenum = entity.getPagenum();
        if (pagenum != null) {
            stmt.bindString(15, pagenum);
        }
 
        String is_paid = entity.getIs_paid();
        if (is_paid != null) {
            stmt.bindString(16, is_paid);
        }
 
        String is_free = entity.getIs_free();
        if (is_free != null) {
            stmt.bindString(17, is_free);
        }
 
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(18, bookType);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(19, grade);
        }
 
        String is_grade = entity.getIs_grade();
        if (is_grade != null) {
            stmt.bindString(20, is_grade);
        }
 
        String is_collect = entity.getIs_collect();
        if (is_collect != null) {
            stmt.bindString(21, is_collect);
        }
 
        String lastreadtime = entity.getLastreadtime();
        if (lastreadtime != null) {
            stmt.bindString(22, lastreadtime);
        }
 
        String bookStatus = entity.getBookStatus();
        if (bookStatus != null) {
            stmt.bindString(23, bookStatus);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, but for Android's SQLiteStatement. Keep the
     * two in step, index for index, or rows written through one path will differ from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookInfoBean entity) {
        stmt.clearBindings();
 
        String articleid = entity.getArticleid();
        if (articleid != null) {
            stmt.bindString(1, articleid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String visible = entity.getVisible();
        if (visible != null) {
            stmt.bindString(5, visible);
        }
 
        String imagefname = entity.getImagefname();
        if (imagefname != null) {
            stmt.bindString(6, imagefname);
        }
 
        String finishflag = entity.getFinishflag();
        if (finishflag != null) {
            stmt.bindString(7, finishflag);
        }
 
        String is_vip = entity.getIs_vip();
        if (is_vip != null) {
            stmt.bindString(8, is_vip);
        }
 
        String wordtotal = entity.getWordtotal();
        if (wordtotal != null) {
            stmt.bindString(9, wordtotal);
        }
 
        String length_type = entity.getLength_type();
        if (length_type != null) {
            stmt.bindString(10, length_type);
        }
 
        String cartoon_type = entity.getCartoon_type();
        if (cartoon_type != null) {
            stmt.bindString(11, cartoon_type);
        }
 
        String latest_chapter = entity.getLatest_chapter();
        if (latest_chapter != null) {
            stmt.bindString(12, latest_chapter);
        }
 
        String recentlyRead = entity.getRecentlyRead();
        if (recentlyRead != null) {
            stmt.bindString(13, recentlyRead);
        }
 
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(14, percent);
        }
 
        String pagenum = entity.getPagenum();
        if (pagenum != null) {
            stmt.bindString(15, pagenum);
        }
 
        String is_paid = entity.getIs_paid();
        if (is_paid != null) {
            stmt.bindString(16, is_paid);
        }
 
        String is_free = entity.getIs_free();
        if (is_free != null) {
            stmt.bindString(17, is_free);
        }
 
        String bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindString(18, bookType);
        }
 
        String grade = entity.getGrade();
        if (grade != null) {
            stmt.bindString(19, grade);
        }
 
        String is_grade = entity.getIs_grade();
        if (is_grade != null) {
            stmt.bindString(20, is_grade);
        }
 
        String is_collect = entity.getIs_collect();
        if (is_collect != null) {
            stmt.bindString(21, is_collect);
        }
 
        String lastreadtime = entity.getLastreadtime();
        if (lastreadtime != null) {
            stmt.bindString(22, lastreadtime);
        }
 
        String bookStatus = entity.getBookStatus();
        if (bookStatus != null) {
            stmt.bindString(23, bookStatus);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; a SQL NULL comes back as Java null rather than
        // "".
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookInfoBean readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns begin anywhere in the cursor row; with offset 0,
        // column 13 becomes percent. Arguments follow the constructor's parameter order exactly.
        // SQL NULLs are passed through as null, and the bean's getters then present them as "".
        BookInfoBean entity = new BookInfoBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // articleid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // visible
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imagefname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // finishflag
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // is_vip
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // wordtotal
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // length_type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cartoon_type
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // latest_chapter
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // recentlyRead
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // percent
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pagenum
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // is_paid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // is_free
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bookType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // grade
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // is_grade
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // is_collect
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lastreadtime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // bookStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookInfoBean entity, int offset) {
        // Overwrites all 23 mapped fields of an existing instance in place, including the key.
        // relatebook and keyword are not touched and keep whatever the instance already held.
        entity.setArticleid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVisible(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImagefname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFinishflag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_vip(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWordtotal(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLength_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCartoon_type(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLatest_chapter(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRecentlyRead(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPercent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPagenum(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIs_paid(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIs_free(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBookType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGrade(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIs_grade(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIs_collect(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLastreadtime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setBookStatus(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BookInfoBean entity, long rowId) {
        // The key is the text id, not SQLite's rowid, so rowId is ignored and the id already on
        // the entity is returned unchanged.
        return entity.getArticleid();
    }
    
    @Override
    public String getKey(BookInfoBean entity) {
        // A null entity yields a null key. For any other entity the result is non-null, because
        // getArticleid substitutes "" for null.
        if(entity != null) {
            return entity.getArticleid();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(BookInfoBean entity) {
        // Because getArticleid substitutes "" for null, this returns true for every non-null
        // entity, including one whose id was never set.
        return entity.getArticleid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing rows of this entity instead of
        // treating it as read-only.
        return true;
    }
    
}
