/*
 * Keeps the user's profile in user_table through the db handle inherited from BaseDBAccess.
 * insertUser updates the row with the same userid, or for an unknown id clears the table and
 * inserts, so a new id leaves exactly one row. getUserFromDb reads the first row back by column
 * position and rebuilds a User, with defaults for an empty userid or remain. The ADD_* statements
 * add columns that DB_CREATE already declares, for tables created without them.
 */
package com.dordara.mofish.models.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.dordara.mofish.models.bean.User;

public class UserTable extends BaseDBAccess {
    public static final String Table_tbName = "user_table";//用户
    /**
     * getUserFromDb reads columns by index 1 to 13, so this column order must match those
     * positions; reordering or inserting a column here shifts every field it reads.
     */
    public static final String DB_CREATE = "create table " + Table_tbName + "("
            + "_id integer primary key autoincrement,"
            + "userid varchar(30)," //用户id
            + "username varchar(30),"//用户昵称
            + "sex varchar(30),"//性别
            + "isVip varchar(30),"//是否vip用户
            + "remain varchar(30),"
            + "logo varchar(30),"//头像
            + "remain2 varchar(30),"//剩余提现金额
            + "vip_level varchar(30),"//vip等级
            + "is_year_payment varchar(30)," //是否年费
            + "user_type varchar(30)," //用户类型 0. 普通用户 5.vip用户
            + "vip_status varchar(30)," //用户vip状态  1 开通 0 关闭
            + "vip_due_date varchar(30)," //用户vip到期时间 时间戳
            + "vip_due_date_str varchar(30)" //用户vip到期时间 日期字符串
            + ")";

    /**
     * 用户表新创建一个字段
     */
    public static final String ADD_COLLECT_SQL ="alter table " + Table_tbName + " add is_year_payment varchar(30)";

    /**
     * Adds user_type to a table that lacks it; on a table that already has the column, SQLite
     * rejects the statement as a duplicate column.
     */
    public static final String ADD_USER_TYPE_SQL ="alter table " + Table_tbName + " add user_type varchar(30)";

    /**
     * 用户表新创建一个字段
     */
    public static final String ADD_USER_VIP_SQL ="alter table " + Table_tbName + " add vip_status varchar(30)";

    /**
     * 用户表新创建一个字段
     */
    public static final String ADD_USER_VIP2_SQL ="alter table " + Table_tbName + " add vip_due_date varchar(30)";

    /**
     * 用户表新创建一个字段
     */
    public static final String ADD_USER_VIP3_SQL ="alter table " + Table_tbName + " add vip_due_date_str varchar(30)";

    public UserTable(Context context) {
        super(context);
    }

    /**
     * @fuction 判断用户是否存在
     */
    private boolean isExitUser(String userId) {
        // Counts the rows whose userid equals userId; a count above zero means the user is already
        // stored.
        String sql = "select count(*) from " + Table_tbName + " where userid= ?";
        Cursor cursor = db.rawQuery(sql, new String[]{userId});
        boolean flag = false;
        if (cursor.moveToNext()) {
            if (cursor.getInt(0) > 0) {
                flag = true;
            }
        }
        if (cursor != null)
            cursor.close();
        return flag;
    }

    /**
     * @fuction 插入用户存到数据库
     */
    public void insertUser(User user) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userid", "" + user.getUserid());
        contentValues.put("username", user.getUsername());
        contentValues.put("sex", "" + user.getSex());
        contentValues.put("isVip", "" + user.getIsVip());
        contentValues.put("remain", "" + user.getRemain());
        contentValues.put("logo", "" + user.getLogo());
        contentValues.put("remain2", "" + user.getRemain2());
        contentValues.put("vip_level","" + user.getVip_level());
        contentValues.put("is_year_payment",user.getIs_year_payment());
        contentValues.put("user_type",user.getUserType());
        contentValues.put("vip_status",user.getVip_status());
        contentValues.put("vip_due_date",user.getVip_due_date());
        contentValues.put("vip_due_date_str",user.getVip_due_date_str());
        // A known id updates its row in place. An unknown id first deletes every row, so a
        // different user replaces the previous one instead of adding a second row.
        if (isExitUser("" + user.getUserid())) {
            super.update(Table_tbName, contentValues, "userid = ?", new String[]{"" + user.getUserid()});
        } else {
            super.delete(Table_tbName, null, null);
            super.insert(Table_tbName, contentValues);
        }
    }

    /**
     * @fuction 从表中查询获取用户
     */
    public User getUserFromDb() {
        // Only the first row is read; with no rows the method returns null.
        Cursor cursor = db.rawQuery("select * from " + Table_tbName, null);
        User user = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                user = new User();
                String userid = cursor.getString(1);
                String username = cursor.getString(2);
                String sex = cursor.getString(3);
                String isVip = cursor.getString(4);

                String remain = cursor.getString(5);
                String logo = cursor.getString(6);
                String remain2 = cursor.getString(7);
                String vip_level = cursor.getString(8);
                String is_year_payment = cursor.getString(9);
                int userType = cursor.getInt(10);
                String vipStatus = cursor.getString(11);
                String vipDueDate = cursor.getString(12);
                String vipDueDateStr = cursor.getString(13);

                // A null or empty userid or remain falls back to "0" before use. isVip has no such
                // default, so a null or non-numeric value makes Integer.parseInt throw
                // NumberFormatException.
                if (userid == null || "".equals(userid)) {
                    userid = "0";
                }
                user.setUserid(Integer.parseInt(userid));
                user.setUsername(username);
                user.setSex(sex);
                user.setIsVip(Integer.parseInt(isVip));
                if (remain == null || "".equals(remain)) {
                    remain = "0";
                }
                user.setRemain(remain);
                // String concatenation turns a null logo, remain2 or vip_level into the text
                // "null" instead of leaving it null.
                user.setLogo("" + logo);
                user.setRemain2("" + remain2);
                user.setVip_level("" + vip_level);
                user.setIs_year_payment(is_year_payment);
                user.setUserType(userType);
                user.setVip_status(vipStatus);
                user.setVip_due_date(vipDueDate);
                user.setVip_due_date_str(vipDueDateStr);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return user;
    }
}
