/*
 * Maps plain Java objects to MySQL tables by reflection over a single shared static Connection,
 * which openConnection must set up before any other call. The table name is the class's simple
 * name in lower case, and each declared field name is used as a column name. Query conditions come
 * from SQLCriteria, built from the object's field values; fields marked with @Id identify a row
 * for load-by-key, update and delete. saveOrUpdate inserts when the @Id criteria string is empty
 * and updates otherwise. The Dto variants take their SELECT text from the object's getQuery method
 * instead of building one. Every statement is printed to standard error before it runs.
 */
package Application.Migrate;

import Framework.Annotations.Id;
import Framework.Constants;
import Framework.Utils.ReflectionUtils;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ConnectionUtils {

	/**
	 * Loaded by name in openConnection so the driver is available to DriverManager.
	 */
	public static String mysqlDriver = "org.gjt.mm.mysql.Driver";
	public static String postgreDriver = "postgresql.Driver";

	/**
	 * Shared by every method below; it stays null until openConnection succeeds.
	 */
	private static Connection con;

	public static void openConnection() {

		try {
			Class.forName(mysqlDriver).newInstance();
			con = DriverManager.getConnection("jdbc:mysql://" + Constants.dataBaseConnection + "/" + Constants.dataBaseName,
					Constants.dataBaseUser, Constants.dataBasePassword);
		} catch (Throwable e) {
			// Any failure, including a missing driver class, shows an error dialog and leaves con
			// unchanged.
			ImageIcon imageIcon = new ImageIcon(ConnectionUtils.class.getClassLoader().getResource("Framework/Imagens/data_error.png"));
			JOptionPane.showMessageDialog(null, "Banco de dados não pode ser acessado! \n" + "Verifique configurações do firewall.", "Atenção",
					JOptionPane.ERROR_MESSAGE, imageIcon);
			e.printStackTrace();
		}

	}

	/**
	 * Failures are only printed. The static reference is kept after closing, so a later query uses
	 * the closed connection until openConnection runs again.
	 */
	public static void closeConnection() {
		try {
			con.clearWarnings();
			con.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns column 1 of every row and ignores the other columns. For example, "SELECT id FROM
	 * mapa" returns the list of ids.
	 */
	public static ArrayList<Object> executeSql(String sqlStatement) 
	throws SQLException {
		System.err.println("sqlStatement: " + sqlStatement);
		Statement statement = con.createStatement();
		ResultSet rs = statement.executeQuery(sqlStatement);
		ArrayList<Object> arrayList = new ArrayList<Object>() ;

		while (rs.next()) {
			arrayList.add(rs.getObject(1));
		}
		rs.close();
		statement.close();
		
		return arrayList;
	}

	/**
	 * The WHERE text uses every declared field of objeto as an exact match (onlyId false, isLike
	 * false). Each row is copied onto the same object, so the last row wins; with no rows the
	 * object comes back unchanged. The table name comes from obClass, but the fields come from
	 * objeto.getClass().
	 */
	public static Object load(Object objeto, Class obClass)
			throws SQLException {

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM ");
		sql.append(obClass.getSimpleName().toLowerCase());
		sql.append(getCriteria(obClass, objeto,false,false));

		System.err.println("sqlStatement: " + sql.toString());
		Statement statement = con.createStatement();
		ResultSet rs = statement.executeQuery(sql.toString());

		while (rs.next()) {
			setObject(rs, objeto);
		}
		rs.close();
		statement.close();

		return objeto;
	}
	
	public static Object loadDto(final Class obClass, String criteria )
	throws SQLException {
		return loadDto(null, obClass, criteria);
	}
	
	public static Object loadDto(Object objeto, final Class obClass, String criteria )
			throws SQLException {
		
		// With no object given, one is created through the no-arg constructor; a failure there is
		// rethrown as SQLException.
		if (objeto == null){
			try {
				objeto = obClass.newInstance();
			} catch (Throwable e1) {
				e1.printStackTrace();
				throw new SQLException(e1);
			}
		}
		
		StringBuilder sql = new StringBuilder();
		// getQuery supplies the statement text up to the conditions. criteria is appended with no
		// separator, so it must carry its own leading space.
		sql.append((String)ReflectionUtils.invokeMethod(objeto , "getQuery"));
		sql.append(criteria);
		
		System.err.println("sqlStatement: " + sql.toString());
		Statement statement = con.createStatement();
		ResultSet rs = statement.executeQuery(sql.toString());

		while (rs.next()) {
			setObject(rs, objeto);
		}
		rs.close();
		statement.close();
		return objeto;
	}

	/**
	 * Query-by-example: all field values are used with LIKE matching. getOrderBy adds nothing, so
	 * rows come back in whatever order the database returns.
	 */
	public static ArrayList loadList(Object objeto, Class obClass)
			throws SQLException {
		
		StringBuilder sql = new StringBuilder();
		sql.append(getCriteria(obClass, objeto));
		sql.append(getOrderBy(obClass));
		return loadList(sql.toString(), obClass);
	}
	
	public static ArrayList loadList(String criteria, Class obClass)
		throws SQLException {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM ");
		sql.append(obClass.getSimpleName().toLowerCase());
		sql.append(criteria);

		System.err.println("sqlStatement: " + sql.toString());
		Statement statement = con.createStatement();
		ResultSet rs = statement.executeQuery(sql.toString());

		ArrayList arrayList = new ArrayList();

		// Each row fills a fresh instance. A row whose instance cannot be created is skipped and
		// its stack trace printed, so the list may hold fewer items than there are rows.
		while (rs.next()) {
			try {
				Object item = obClass.newInstance();
				setObject(rs, item);
				arrayList.add(item);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		rs.close();
		statement.close();
		return arrayList;
	}
	
	public static ArrayList loadListDto(final Class obClass, final Object objeto)
	throws SQLException {
		return loadListDto(obClass, getCriteria(obClass, objeto));
	}
	
	public static ArrayList loadListDto(final Class obClass, final String criteria)
	throws SQLException {
		
		String sqlStatement = "";
		try {
			// This instance exists only to obtain the query text; each row then gets its own new
			// instance below.
			sqlStatement = (String) ReflectionUtils.invokeMethod(obClass.newInstance(), "getQuery")
					+ criteria + getOrderBy(obClass);
			
			} catch (Throwable e1) {
				e1.printStackTrace();
				throw new SQLException(e1);
			}
		
		System.err.println("sqlStatement: " + sqlStatement);
		Statement statement = con.createStatement();
		ResultSet rs = statement.executeQuery(sqlStatement);

		ArrayList arrayList = new ArrayList();

		while (rs.next()) {
			try {
				Object item = obClass.newInstance();
				setObject(rs, item);
				arrayList.add(item);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		rs.close();
		statement.close();
		return arrayList;
	}

	public static void saveOrUpdate(Object objeto, Class obClass)
			throws SQLException {
		saveOrUpdate(objeto, obClass, false);
	}
	
	/**
	 * Same as saveOrUpdate, except that fields holding null are left out, so an update keeps their
	 * stored column values.
	 */
	public static void updateIgnoreNulls(Object objeto, Class obClass)
		throws SQLException {
	saveOrUpdate(objeto, obClass, true);
}

	private static void saveOrUpdate(Object objeto, Class obClass, boolean ignoreNulls)
			throws SQLException {

		ArrayList<String> fieldList = new ArrayList();
		ArrayList<Object> valueList = new ArrayList();

		// fieldList and valueList are filled together, in declared-field order, so placeholder i+1
		// is later bound to valueList entry i.
		for (Field field : objeto.getClass().getDeclaredFields()) {

			// The first read only tests access. If it throws, the field is made accessible so the
			// read below succeeds.
			try {
				field.get(objeto);
			} catch (Exception e) {
				field.setAccessible(true);
			}

			try {
				Object value = field.get(objeto);
				Id id = field.getAnnotation(Id.class);
				// @Id fields are never written. With ignoreNulls, a null value drops the column
				// from the statement. For example, {id=5, nome=null, area=3} gives only area.
				if (id == null && (value != null || !ignoreNulls )) {
					fieldList.add(field.getName());
					valueList.add(value);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}
		
		
		// INICIALIZA STRINGBUFFER
		StringBuffer sql = new StringBuffer();
		// Built from @Id fields only, with exact matching. An empty result means an INSERT; any
		// other result is used as the UPDATE condition.
		String criteria = getCriteria(obClass, objeto, true, false);
		if ("".equals(criteria)) {
			// INSERT
			sql.append("INSERT INTO "
					+ obClass.getSimpleName().toLowerCase() + " (");
			// For fields nome and area this builds "INSERT INTO mapa (nome,area) VALUES (?,?) ".
			for (int i = 0; i < fieldList.size(); i++) {
				sql.append(fieldList.get(i));
				if (i == fieldList.size() - 1) {
					sql.append(") VALUES (");
				} else {
					sql.append(",");
				}
			}

			for (int i = 0; i < valueList.size(); i++) {
				sql.append("?");
				if (i == fieldList.size() - 1) {
					sql.append(") ");
				} else {
					sql.append(",");
				}
			}

		} else {
			// UPDATE
			sql.append("UPDATE "
					+ obClass.getSimpleName().toLowerCase() + " SET ");
			// For the same fields this builds "UPDATE mapa SET nome = ?, area = ?" followed by the
			// @Id criteria.
			for (int i = 0; i < fieldList.size(); i++) {
				sql.append(fieldList.get(i) + " = ?");
				if (i == fieldList.size() - 1) {
				} else {
					sql.append(", ");
				}
			}
			sql.append(criteria);
		}
		PreparedStatement ps = con.prepareStatement(sql.toString());

		for (int i = 0; i < valueList.size(); i++) {
			// JDBC parameter positions start at 1, hence i + 1.
			ps.setObject(i + 1, valueList.get(i));
		}

		System.err.println("sqlStatement: " + ps.toString());
		ps.executeUpdate();
		ps.close();
	}

	public static void remove(Object objeto, Class obClass)
			throws SQLException {
		remove(obClass , getCriteria(obClass, objeto, true, false));
	}
	
	/**
	 * criteria is appended as is, after the table name.
	 */
	public static void remove(Class obClass, String criteria)
		throws SQLException {
	StringBuilder sql = new StringBuilder();
	sql.append("DELETE FROM ");
	sql.append(obClass.getSimpleName().toLowerCase());
	sql.append(criteria);

	System.err.println("sqlStatement: " + sql.toString());
	Statement statement = con.createStatement();
	statement.executeUpdate(sql.toString());
	statement.close();
}

	/**
	 * Reads each column by the field's name. A column whose type doesn't fit also leaves the field
	 * as it was; for example, a Long value for an Integer field makes Field.set throw, and the
	 * throw is swallowed.
	 */
	private static void setObject(ResultSet rs, Object objeto) {

		for (Field field : objeto.getClass().getDeclaredFields()) {

			try {
				field.get(objeto);
			} catch (Exception e) {
				field.setAccessible(true);
			}

			try {
				field.set(objeto, rs.getObject(field.getName()));
			} catch (Throwable e) {
				// fields without a matching column are left unchanged
			}
		}
	}

	/**
	 * Always returns an empty string, so every call that appends it adds no ORDER BY.
	 */
	private static String getOrderBy(Class classe) {
		return "";
	}

	/**
	 * Uses every field, with LIKE matching, for the query-by-example loads.
	 */
	private static String getCriteria(Class obClass, Object objeto) {
		return getCriteria(obClass, objeto, false, true);
	}

	
	private static String getCriteria(Class obClass, Object objeto, boolean onlyId, boolean isLike) {
		SQLCriteria sql = new SQLCriteria();
		sql.setLike(isLike);
		
		for (Field field : objeto.getClass().getDeclaredFields()) {
			try {
				field.get(objeto);
			} catch (Exception e) {
				field.setAccessible(true);
			}

			if (!onlyId || field.getAnnotation(Id.class) != null) {

				try {
					Object valor = field.get(objeto);
					sql.addCriteria(field.getName(), valor);

				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}
		return sql.toString();
	}
	
	/**
	 * Returns the largest value in the table's id column, or null on SQLException. An empty table
	 * makes get(0) throw IndexOutOfBoundsException, which this catch does not handle.
	 */
	public static Object getLastInsert(Object objeto, Class obClass) {

		StringBuilder sql = new StringBuilder();
		sql.append("SELECT id FROM ");
		sql.append(obClass.getSimpleName().toLowerCase());
		sql.append(" ORDER BY id DESC LIMIT 1");

		System.err.println("sqlStatement: " + sql.toString());
		ArrayList<Object> returnList;
		try {
			returnList = ConnectionUtils.executeSql(sql.toString());
			return returnList.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

}
