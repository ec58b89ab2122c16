package com.mivelor.db;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens a JDBC connection to the company's SQL Server through the jTDS driver. Driver, URL, user
 * and password are settings (the system properties sqlserver.driver, sqlserver.url,
 * sqlserver.user and sqlserver.password) whose defaults name the company server.
 */
public class SqlServerConnectivity {

	/**
	 * Returns null when no connection can be made; callers test for that.
	 */
	public static Connection getSQLConnection() {
		try {
			Class.forName(System.getProperty("sqlserver.driver", "net.sourceforge.jtds.jdbc.Driver"));
			return DriverManager.getConnection(
					System.getProperty("sqlserver.url", "jdbc:jtds:sqlserver://sql.company.example:1433/WorkforcePlanner"),
					System.getProperty("sqlserver.user", "workforce"),
					System.getProperty("sqlserver.password", ""));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
