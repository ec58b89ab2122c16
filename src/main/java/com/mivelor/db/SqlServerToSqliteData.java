/*
 * Keeps an on-device SQLite store and a remote SQL Server database in step over one JDBC
 * connection held in a field. Downloads run from SyncDataWithServer through the Sync methods. Each
 * reads a server table, either whole when no last-sync time is known or only rows created or
 * updated after it, and inserts or updates the matching local row through DatabaseHelper. Uploads
 * run from syncPartyDataOnServer and syncDataOnServer, which build INSERT statements from local
 * parties, visits with their detail lines, tracking points and sales issues, then record new
 * server ids or an export status of 1 locally. Parties must go up before visits, since each visit
 * is sent with the server party id that the party upload stores locally.
 */
package com.mivelor.db;

import android.content.Context;

import com.mivelor.connectivity.WorkForceUtil;
import com.mivelor.setter.EmpTrackingPojo;
import com.mivelor.setter.LocationTypePojo;
import com.mivelor.setter.LocationsPojo;
import com.mivelor.setter.PartyPojo;
import com.mivelor.setter.PartyTypePojo;
import com.mivelor.setter.PartyVisitDetailsPojo;
import com.mivelor.setter.PartyVisitPojo;
import com.mivelor.setter.ProductPojo;
import com.mivelor.setter.SalesIssuePojo;
import com.mivelor.setter.UserDetails;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class SqlServerToSqliteData {
    CallableStatement csmt;
    /**
     * Reused by isRegister and SyncDataWithServer(int); each of them prepares a new statement into
     * this same field.
     */
    PreparedStatement pst;
    Context mContext;
    /**
     * Shared by every method here. The constructor opens it, later methods reopen it only when the
     * field is null, and isRegister, both SyncDataWithServer overloads and syncDataOnServer close
     * it.
     */
    Connection con;
    String check = "";
    boolean b;
    int isInserted;
    int deleteOldAllotedLocationIdValue;
    int updatestatus;
    /**
     * Obtained from DatabaseHelper.getInstance; every local read and write in this class goes
     * through it.
     */
    DatabaseHelper dbHelper;

    /**
     * Opens the server connection at construction and fetches the local database helper for the
     * given context, so both exist before any other method runs.
     */
    public SqlServerToSqliteData(Context c) {
        mContext = c;
        con = SqlServerConnectivity.getSQLConnection();
        dbHelper = DatabaseHelper.getInstance(mContext);
    }

    // Doubles single quotes so the value can sit inside a T-SQL string literal
    private static String escapeSql(Object value) {
        // String.valueOf accepts numbers and null as well, and null becomes the text null. For
        // example O'Brien becomes O''Brien, which T-SQL reads back as O'Brien.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns the UserId of the UserDevices row whose first or second IMEI column equals the
     * argument. With several matches the last row read wins, and with none the result is 0. The
     * connection is closed before returning, and any exception is passed on unchanged.
     */
    public int isRegister(String ImeiNo) throws Exception {
        try {
            int UserId = 0;
            System.out.println(con);

            // The IMEI is bound twice because each placeholder takes its own value.
            pst = con.prepareStatement("select * from [dbo].UserDevices where IMEINumber1=? or IMEINumber2=?");

            pst.setString(1, ImeiNo);
            pst.setString(2, ImeiNo);
            ResultSet rs = pst.executeQuery();
            while (rs.next()) {
                UserId = rs.getInt("UserId");
            }
            con.close();
            return UserId;

        } catch (Exception e) {

            throw e;
        }
    }

    /**
     * Download for the given user, used both on a first run and afterwards. Errors are printed
     * rather than thrown, so the caller gets no sign of whether the sync finished.
     */
    public void SyncDataWithServer(int userId) {
        UserDetails userData = null;
        try {
            if (con == null)
                con = SqlServerConnectivity.getSQLConnection();
            System.out.println(con);

            // get Last Sync date

            String lastSyncDateTime = null;
            // No local user row means a first sync. The user is fetched from the server and
            // lastSyncDateTime stays null, so every table below is downloaded whole.
            int noOfUserDetailsRows = dbHelper.getUserDetailsCount();
            if (noOfUserDetailsRows == 0) {
                // getdate() is read in the same query as the user, before any table is downloaded,
                // and saved as the last sync time. Rows changed while the download runs are later
                // than it and are fetched again next time.
                pst = con.prepareStatement("select *, getdate() AS CurrentDateTime from [dbo].Users where Id=?");
                pst.setInt(1, userId);
                ResultSet rs = pst.executeQuery();
                while (rs.next()) {
                    userData = new UserDetails();
                    userData.setUserId(userId);
                    userData.setUserName(rs.getString("UserName"));
                    userData.setMobileNo(rs.getString("MobileNumber"));
                    userData.setLastSyncDateTime(rs.getString("CurrentDateTime"));
                }
                dbHelper.insertUpdateUserDetailsData(userData, "insert");
            } else {
                // A user row already exists, so only rows changed since its stored time are
                // fetched. This overload does not move that time forward afterwards.
                lastSyncDateTime = dbHelper.GetLastSyncDateTime();
            }
            // get location types, locations, products, party types and parties
            SyncLocationTypes(con, lastSyncDateTime);
            // Location types come before locations, and locations and party types before parties,
            // matching the LocationTypeId, LocationId and PartyTypeId values those later rows
            // carry.
            SyncLocations(con, lastSyncDateTime);
            SyncProductsInfo(con, lastSyncDateTime);
            SyncPartyTypes(con, lastSyncDateTime);
            SyncParties(con, lastSyncDateTime, userId);

            con.close();

        } catch (Exception e) {
            System.out.println(e);
        }
    }

    /**
     * Repeat sync for the user already stored locally. It downloads changes since the stored time,
     * advances that time, then uploads parties and visits. The connection is closed in finally
     * even when a step throws.
     */
    public void SyncDataWithServer() throws SQLException {
        try {
            if (con == null)
                con = SqlServerConnectivity.getSQLConnection();
            System.out.println(con);

            // get Last Sync date

            UserDetails user = dbHelper.getUserDetails();
            int userId = user.getUserId();
            String lastSyncDateTime = user.getLastSyncDateTime();
            // The new time is taken from the server clock before downloading. Because it is stored
            // only after all five downloads return, a run that throws earlier leaves the old time,
            // and the next run covers the same window again.
            String newSyncDateTime = getSyncDateTime(con, lastSyncDateTime);

            // get location types, locations, products, party types and parties
            SyncLocationTypes(con, lastSyncDateTime);
            SyncLocations(con, lastSyncDateTime);
            SyncProductsInfo(con, lastSyncDateTime);
            SyncPartyTypes(con, lastSyncDateTime);
            SyncParties(con, lastSyncDateTime, userId);
            user.setLastSyncDateTime(newSyncDateTime);
            dbHelper.insertUpdateUserDetailsData(user, "update");

            // Parties go up first because syncDataOnServer looks up each visit's server party id
            // through GetWebPartyId, and this step writes those ids locally.
            syncPartyDataOnServer();
            syncDataOnServer();

        } finally {
            // syncDataOnServer already closes the connection when it succeeds. JDBC defines close
            // on a closed connection as having no effect.
            con.close();
        }
    }

    /**
     * Returns the server's current getdate() as a string. The result is null when the query fails
     * or returns no row, and the error is printed, not thrown.
     */
    public String getSyncDateTime(Connection conn, String lastSyncDateTime) {
        String query = null;
        ResultSet CurrentDateTime = null;
        String res = null;
        try {
            query = "SELECT getdate() as CurrentDateTime";

            Statement stmt = conn.createStatement();
            CurrentDateTime = stmt.executeQuery(query);
            while (CurrentDateTime.next()) {
                res = CurrentDateTime.getString("CurrentDateTime");
            }
            stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * With a null lastSyncDateTime every location type is read. Otherwise only rows whose
     * CreatedAt or UpdatedAt is later than that time are read. Each row is then updated locally
     * when IFExists finds its Id in LocationType, else inserted.
     */
    public void SyncLocationTypes(Connection conn, String lastSyncDateTime) throws SQLException {
        String query = null;
        ResultSet locationTypes = null;
        try {
            Statement stmt = conn.createStatement();

            if (lastSyncDateTime == null)
                locationTypes = stmt.executeQuery("SELECT [Id], [TypeName], [Active] FROM [dbo].[LocationType]");
            else {
                // The stored time string is placed in the query text and converted by the server
                // with Convert(datetime, ...), so it has to be in a form SQL Server parses, as the
                // getdate() text saved earlier is.
                query = "SELECT [Id], [TypeName], [Active] FROM [dbo].[LocationType]" +
                        " WHERE CreatedAt > Convert(datetime,'" + lastSyncDateTime + "')" +
                        " OR UpdatedAt > Convert(datetime,'" + lastSyncDateTime + "')";

                locationTypes = stmt.executeQuery(query);
            }

            while (locationTypes.next()) {
                int Id = locationTypes.getInt("Id");
//                Insert into Sqlite
                LocationTypePojo locTypePojo = new LocationTypePojo();
                locTypePojo.setLocationTypeId(locationTypes.getInt("Id"));
                locTypePojo.setTypeName(locationTypes.getString("TypeName"));
                // A true Active bit becomes 1 and false becomes 0, the integer form the local row
                // holds.
                locTypePojo.setActive(locationTypes.getBoolean("Active") == true ? 1 : 0);
//                Check if already exits?
                if (dbHelper.IFExists(Id, "LocationType")) {
//                    Update
                    dbHelper.InsertUpdateLocationType(locTypePojo, "update");
                } else {
//                    Insert
                    dbHelper.InsertUpdateLocationType(locTypePojo, "insert");
                }

            }
            stmt.close();
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * Follows the same pattern for locations: a full read on a null time, else rows created or
     * updated after it, then an update or insert keyed on Id in the local Location table. A NULL
     * ParentId reads as 0, since getInt returns 0 for SQL NULL.
     */
    public void SyncLocations(Connection conn, String lastSyncDateTime) throws SQLException {
        String query = null;
        ResultSet locations = null;
        try {
            Statement stmt = conn.createStatement();

            if (lastSyncDateTime == null)
                locations = stmt.executeQuery("SELECT [Id], [Name], [ShortName], [LocationTypeId], [ParentId], [Active] FROM [dbo].[Locations]");
            else {
                query = "SELECT [Id], [Name], [ShortName], [LocationTypeId], [ParentId], [Active] FROM [dbo].[Locations]" +
                        " WHERE CreatedAt > Convert(datetime,'" + lastSyncDateTime + "')" +
                        " OR UpdatedAt > Convert(datetime,'" + lastSyncDateTime + "')";
                locations = stmt.executeQuery(query);
            }
            while (locations.next()) {
                int Id = locations.getInt("Id");
                LocationsPojo locPojo = new LocationsPojo();
                locPojo.setLocationId(locations.getInt("Id"));
                locPojo.setLocationName(locations.getString("Name"));
                locPojo.setShortName(locations.getString("ShortName"));
                locPojo.setLocationTypeId(locations.getInt("LocationTypeId"));
                locPojo.setParentId(locations.getInt("ParentId"));
                locPojo.setActive(locations.getBoolean("Active") == true ? 1 : 0);

                //                Check if already exits?
                if (dbHelper.IFExists(Id, "Location")) {
//                    Update
                    dbHelper.InsertUpdateLocation(locPojo, "update");
                } else {
//                    Insert
                    dbHelper.InsertUpdateLocation(locPojo, "insert");
                }
            }
            stmt.close();
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * Downloads one row per product and color pair by joining ProductColor to Products and Colors.
     * Only the ProductColor timestamps decide which rows a later sync fetches.
     */
    public void SyncProductsInfo(Connection conn, String lastSyncDateTime) throws SQLException {
        String query = null;
        ResultSet products = null;
        try {
            Statement stmt = conn.createStatement();

            if (lastSyncDateTime == null)
                products = stmt.executeQuery("SELECT\tpro.[Id], pro.[Code], pro.[ItemName],pro.[Description],\tprocol.[ColorId],col.ColorName,\tprocol.Active " +
                        " FROM [dbo].[ProductColor] procol" +
                        " INNER JOIN [dbo].[Products] pro ON procol.ProductId = pro.Id" +
                        " INNER JOIN [dbo].[Colors] col ON procol.[ColorId] = col.Id");
            else {
                query = "SELECT\tpro.[Id], pro.[Code], pro.[ItemName],pro.[Description],\tprocol.[ColorId],col.ColorName,\tprocol.Active " +
                        " FROM [dbo].[ProductColor] procol" +
                        " INNER JOIN [dbo].[Products] pro ON procol.ProductId = pro.Id" +
                        " INNER JOIN [dbo].[Colors] col ON procol.[ColorId] = col.Id" +
                        " WHERE procol.CreatedAt > Convert(datetime,'" + lastSyncDateTime + "')" +
                        " OR procol.UpdatedAt > Convert(datetime,'" + lastSyncDateTime + "')";

                products = stmt.executeQuery(query);
            }

            while (products.next()) {

                int productId = products.getInt("Id");
                int colorId = products.getInt("ColorId");
//                Insert into Sqlite
                ProductPojo productPojo = new ProductPojo();
                productPojo.setProductId(productId);
                productPojo.setItemName(products.getString("ItemName"));
                productPojo.setDescription(products.getString("Description"));
                productPojo.setCode(products.getString("Code"));
                productPojo.setColorId(colorId);
                productPojo.setColorName(products.getString("ColorName"));
                // Active comes from ProductColor, so each color of a product carries its own flag.
                productPojo.setActive(products.getBoolean("Active") == true ? 1 : 0);
//                Check if already exits?
                if (dbHelper.IFExists(productId, colorId)) {
//                    Update
                    dbHelper.InsertUpdateProduct(productPojo, "update");
                } else {
//                    Insert
                    dbHelper.InsertUpdateProduct(productPojo, "insert");
                }
            }
            stmt.close();
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * Follows the same full-or-incremental read as the other type tables, then an update or insert
     * keyed on Id in the local PartyType table.
     */
    public void SyncPartyTypes(Connection conn, String lastSyncDateTime) throws SQLException {
        String query = null;
        ResultSet partyTypes = null;
        try {
            Statement stmt = conn.createStatement();

            if (lastSyncDateTime == null)
                partyTypes = stmt.executeQuery("SELECT [Id], [PartyName], [Active] FROM [dbo].[PartyTypes]");
            else {
                query = "SELECT [Id], [PartyName], [Active] FROM [dbo].[PartyTypes]" +
                        " WHERE CreatedAt > Convert(datetime,'" + lastSyncDateTime + "')" +
                        " OR UpdatedAt > Convert(datetime,'" + lastSyncDateTime + "')";

                partyTypes = stmt.executeQuery(query);
            }

            while (partyTypes.next()) {
                int Id = partyTypes.getInt("Id");
//                Insert into Sqlite
                PartyTypePojo partyTypePojo = new PartyTypePojo();
                partyTypePojo.setId(partyTypes.getInt("Id"));
                partyTypePojo.setPartyTypeName(partyTypes.getString("PartyName"));
                partyTypePojo.setActive(partyTypes.getBoolean("Active") == true ? 1 : 0);
//                Check if already exits?
                if (dbHelper.IFExists(Id, "PartyType")) {
//                    Update
                    dbHelper.InsertUpdatePartyType(partyTypePojo, "update");
                } else {
//                    Insert
                    dbHelper.InsertUpdatePartyType(partyTypePojo, "insert");
                }

            }
            stmt.close();
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * Downloads only parties linked to userId through UserParties. Active comes from that link,
     * not from the party, and on later syncs the link's CreatedAt and UpdatedAt decide which rows
     * return.
     */
    public void SyncParties(Connection conn, String lastSyncDateTime, int userId) throws SQLException {
        String query = null;
        ResultSet party = null;
        try {
            Statement stmt = conn.createStatement();
            if (lastSyncDateTime == null)
                party = stmt.executeQuery("select par.Id, par.LocationId, par.PartyTypeId, par.PartyName, par.City, par.District, par.PhoneNo, par.MobileNo, par.Email, par.Pincode, par.Landmark, par.Address, par.CreatedAt, par.PartyCode, userpar.Active " +
                        " from [dbo].Parties par" +
                        " INNER JOIN UserParties userpar ON par.Id = userpar.PartyId" +
                        " WHERE userpar.UserId =" + userId);
            else {
                query = "select par.Id, par.LocationId, par.PartyTypeId, par.PartyName, par.City, par.District, par.PhoneNo, par.MobileNo, par.Email, par.Pincode, par.Landmark, par.Address, par.CreatedAt, par.PartyCode, userpar.Active" +
                        " from [dbo].Parties par" +
                        " INNER JOIN UserParties userpar ON par.Id = userpar.PartyId" +
                        " WHERE userpar.UserId =" + userId +
                        "AND (userpar.CreatedAt > Convert(datetime,'" + lastSyncDateTime + "')" +
                        " OR userpar.UpdatedAt > Convert(datetime,'" + lastSyncDateTime + "'))";
                party = stmt.executeQuery(query);
            }

            while (party.next()) {
                int Id = party.getInt("Id");
                PartyPojo partyPojo = new PartyPojo();
                // The server Id is kept as WebPartyId, the same field syncPartyDataOnServer fills
                // after uploading a party created on the device.
                partyPojo.setWebPartyId(party.getInt("Id"));
                partyPojo.setLocationId(party.getInt("LocationId"));
                partyPojo.setPartyTypeId(party.getInt("PartyTypeId"));
                partyPojo.setPartyName(party.getString("PartyName"));
                partyPojo.setCity(party.getString("City"));
                partyPojo.setDistrict(party.getString("District"));
                partyPojo.setPhoneNo(party.getString("PhoneNo"));
                partyPojo.setMobileNo(party.getString("MobileNo"));
                partyPojo.setEmail(party.getString("Email"));
                partyPojo.setPinCode(party.getString("Pincode"));
                partyPojo.setLandmark(party.getString("Landmark"));
                partyPojo.setAddress(party.getString("Address"));
                partyPojo.setCreatedDate(party.getString("CreatedAt"));
                partyPojo.setPartyCode(party.getString("PartyCode"));
                partyPojo.setActive(party.getBoolean("Active") == true ? 1 : 0);
                // Estatus 1 is the value syncPartyDataOnServer sets once a party has reached the
                // server, so downloaded parties carry it from the start.
                partyPojo.setEstatus(1);

                // Existence is checked by server Id in the local Party table, and the row is then
                // updated or inserted as in the other sync methods.
                if (dbHelper.IFExists(Id, "Party")) {
//                    Update
                    dbHelper.InsertUpdateParty(partyPojo, "update");
                } else {
//                    Insert
                    dbHelper.InsertUpdateParty(partyPojo, "insert");
                }
            }
            stmt.close();
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * Uploads each party returned by getPartyToSaveOnServer, then writes the server's new Id back
     * to the local row. Text fields pass through escapeSql, while ids, status, dates and
     * coordinates are quoted as they are. Deleted is always 0, and the local user is both creator
     * and updater.
     */
    public void syncPartyDataOnServer() throws SQLException {
        UserDetails user = dbHelper.getUserDetails();
        try {
            if (con == null)
                con = SqlServerConnectivity.getSQLConnection();
            Statement stmt = con.createStatement();
            List<PartyPojo> parties = dbHelper.getPartyToSaveOnServer();

            for (PartyPojo p : parties) {
                //Create Party on Server

                StringBuffer query = new StringBuffer(100);
                // CreatedAt keeps the party's local creation date, while UpdatedAt takes
                // WorkForceUtil.getDate() at upload time.
                query.append("insert into [dbo].[Parties]" +
                        "([LocationId],[PartyTypeId],[PartyCode],[PartyName],[Email],[PhoneNo],[MobileNo],[District],[City],[Address],[Landmark],[Pincode],[Active],[Deleted],[CreatedBy],[UpdatedBy],[CreatedAt],[UpdatedAt],[Latitude],[Longitude]) " +
                        "VALUES" +
                        "('" + p.getLocationId() + "'" +
                        ",'" + p.getPartyTypeId() + "'" +
                        ",'" + escapeSql(p.getPartyCode()) + "'" +
                        ",'" + escapeSql(p.getPartyName()) + "'" +
                        ",'" + escapeSql(p.getEmail()) + "'" +
                        ",'" + escapeSql(p.getPhoneNo()) + "'" +
                        ",'" + escapeSql(p.getMobileNo()) + "'" +
                        ",'" + escapeSql(p.getDistrict()) + "'" +
                        ",'" + escapeSql(p.getCity()) + "'" +
                        ",'" + escapeSql(p.getAddress()) + "'" +
                        ",'" + escapeSql(p.getLandmark()) + "'" +
                        ",'" + escapeSql(p.getPinCode()) + "'" +
                        ",'" + p.getStatus() + "'" +
                        ",'0'" +
                        ",'" + user.getUserId() + "'" +
                        ",'" + user.getUserId() + "'" +
                        ",'" + p.getCreatedDate() + "'" +
                        ",'" + WorkForceUtil.getDate() + "'" +
                        ",'" + p.getLatitude() + "'" +
                        ",'" + p.getLongitude() + "');");

                stmt.executeUpdate(query.toString());

                //Get last inserted Id

                ResultSet rs = stmt.executeQuery("select max(Id) as Id from [dbo].[parties]" +
                        " where CreatedBy = " + user.getUserId());
                int lastId = 0;
                while (rs.next()) {
                    lastId = rs.getInt("Id");
                }
                rs.close();

                //Update the local database

                p.setWebPartyId(lastId);
                p.setEstatus(1);

                dbHelper.updatePartyData(p);
            }
            stmt.close();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Uploads, in this order, visits with their detail lines, employee tracking points and sales
     * issues. Each local row is marked with export status 1 only after its own insert returns, so
     * a throw leaves that row's local status unchanged. It closes both the statement and the
     * shared connection at the end.
     */
    public void syncDataOnServer() throws SQLException {
        UserDetails user = dbHelper.getUserDetails();
        try {
            if (con == null)
                con = SqlServerConnectivity.getSQLConnection();
            Statement stmt = con.createStatement();
            List<PartyVisitPojo> partyVisits = dbHelper.getPartyVisitToSaveOnServer();
            for (PartyVisitPojo pv : partyVisits) {
                //Create Party visit on Server

                StringBuffer partyVisitQuery = new StringBuffer(100);

                // The local visit holds the local party id, but the server row needs the id the
                // server gave that party, which is read back from the local store.
                int WebPartyId = dbHelper.GetWebPartyId(pv.getPartyId());

                // Values are quoted strings in column order. Time_spend is sent empty, and only
                // the other feedback, the two addresses and the competition feedback pass through
                // escapeSql. Active takes the visit's status while Deleted is 0.
                partyVisitQuery.append(new StringBuilder("INSERT INTO [dbo].[PartyVisits]([PartyId],[UserId],[IMEINumber],[CheckIn_Time],[CheckOut_Time],[Other_FeedBack],[Battery_Status],[Visit_Date],[Time_spend],[CheckIn_CellID],[CheckIn_Address],[CheckIn_Latitude],[CheckIn_Longitude],[CheckOut_CellID],[CheckOut_Address],[CheckOut_Latitude],[CheckOut_Longitude],[Tariff_Poster],[Competition_Feedback],[CreatedBy],[CreatedAt],[UpdatedBy],[UpdatedAt],[Active],[Deleted]) VALUES('")
                        .append(WebPartyId)
                        .append("','")
                        .append(user.getUserId())
                        .append("','")
                        .append(pv.getiMEINumber())
                        .append("','")
                        .append(pv.getCheckInTime())
                        .append("','")
                        .append(pv.getCheckOutTime())
                        .append("','")
                        .append(escapeSql(pv.getOtherFeedBack()))
                        .append("','")
                        .append(pv.getBatteryStatus())
                        .append("','")
                        .append(pv.getVisitDate())
                        .append("','','")
                        .append(pv.getCheckInCellID())
                        .append("','")
                        .append(escapeSql(pv.getCheckInAddress()))
                        .append("','")
                        .append(pv.getCheckInLatitude())
                        .append("','")
                        .append(pv.getCheckInLongitude())
                        .append("','")
                        .append(pv.getCheckOutCellID())
                        .append("','")
                        .append(escapeSql(pv.getCheckOutAddress()))
                        .append("','")
                        .append(pv.getCheckOutLatitude())
                        .append("','")
                        .append(pv.getCheckOutLongitude())
                        .append("','','")// Tariff_Poster left empty
                        .append(escapeSql(pv.getCompetitionFeedback()))
                        .append("','")
                        .append(user.getUserId())
                        .append("','")
                        .append(pv.getCreatedDate())
                        .append("','")
                        .append(user.getUserId())
                        .append("','")
                        .append(WorkForceUtil.getDate())
                        .append("','")
                        .append(pv.getStatus())
                        .append("','0')").toString());

                stmt.executeUpdate(partyVisitQuery.toString());

                //Get last inserted Id

                ResultSet rs = stmt.executeQuery("select max(Id) as Id from [dbo].[partyVisits] " +
                        " where CreatedBy = " + user.getUserId());

                int lastPartyVisitId = 0;

                while (rs.next()) {
                    lastPartyVisitId = rs.getInt("Id");
                }

                //Get Party visit details, sync them to server and then update local database

                List<PartyVisitDetailsPojo> pvds = dbHelper.getPartyVisitDetailsToSaveOnServer(pv.getId());
                // Only detail lines of this local visit id are sent, and each is marked exported
                // right after its own insert.
                for (PartyVisitDetailsPojo pvd : pvds) {
                    StringBuffer partyVisitDetailsQuery = new StringBuffer(100);

                    partyVisitDetailsQuery.append(new StringBuilder("INSERT INTO [dbo].[PartyVisitDetails]([VisitId],[ProductId],[Quantity],[ColorId])VALUES('").append(lastPartyVisitId).append("','").append(pvd.getProductId()).append("','").append(pvd.getQuantity()).append("','").append(pvd.getColorId()).append("')").toString());
                    stmt.executeUpdate(partyVisitDetailsQuery.toString());

                    pvd.setExportStatus(1);
                    dbHelper.updatePartyVisitDetailData(pvd);
                }
                // The visit is marked only after all its details were inserted, so a failure
                // part-way leaves the visit's local export status as it was.
                pv.setExportStatus(1);
                dbHelper.updatePartyVisitData(pv);
            }

            //get the employee tracking data

            List<EmpTrackingPojo> empTrackingData = dbHelper.getEmloyeeTrackingDataToSaveOnServer();
            // Each tracking point is sent with the user's id, its own date and time, and the
            // upload time as SyncDate, then marked exported.
            for (EmpTrackingPojo emptDt : empTrackingData) {
                StringBuffer empTrackingDataQuery = new StringBuffer(100);

                empTrackingDataQuery.append(new StringBuilder("INSERT INTO [dbo].[EmployeeTracking]([UserId],[Latitude],[Longitude],[CreatedAt],[CreatedTime],[SyncDate])VALUES('").append(user.getUserId()).append("','").append(emptDt.getLatitude()).append("','").append(emptDt.getLongitude()).append("','").append(emptDt.getDate()).append("','").append(emptDt.getTime()).append("','").append(WorkForceUtil.getDate()).append("')").toString());

                stmt.executeUpdate(empTrackingDataQuery.toString());
                emptDt.setExportStatus(1);
                dbHelper.updateEmpTracking(emptDt);
            }

            //get Sales issue data

            List<SalesIssuePojo> complaintData = dbHelper.getSalesIssueDataToSaveOnServer(0);
            // Sales issues fetched with argument 0 become Complaint rows with ComplaintStatusId 1,
            // Active 1 and Deleted 0. Only the message text is escaped.
            for (SalesIssuePojo cmpt : complaintData) {
                StringBuffer complaintDataQuery = new StringBuffer(100);

                complaintDataQuery.append("INSERT INTO [dbo].[Complaint]" +
                        "([PartyId],[ComplaintStatusId],[ComplaintDescription],[CreatedBy],[CreatedAt],[Active],[Deleted])" +
                        "VALUES" +
                        "('" + cmpt.getPartyId() + "'" +
                        ", 1" +
                        " ,'" + escapeSql(cmpt.getMessage()) + "'" +
                        ",'" + user.getUserId() + "'" +
                        ",'" + WorkForceUtil.getDate() + "'" +
                        ", 1" +
                        " ,0)");

                stmt.executeUpdate(complaintDataQuery.toString());
                cmpt.setExportStatus(1);
                dbHelper.updateSalesIssue(cmpt);
            }

            // Closing here ends the connection that SyncDataWithServer() closes again in its
            // finally block.
            stmt.close();
            con.close();
        } catch (SQLException e) {
            throw e;
        }
    }
}
