-- Stand-in for the company's SQL Server database (schema), for tests and the start command.
-- Runs on H2 in MSSQLServer mode, in schema dbo. CompanyServer runs this file, then company-seed.sql.
-- CompanyServer.reset() drops schema dbo and runs both files again.
-- Each statement ends with ';' at the end of a line.

CREATE TABLE Users (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    UserName VARCHAR(100) NOT NULL,
    MobileNumber VARCHAR(20),
    OfficeId INT NOT NULL DEFAULT 0,
    Active BIT NOT NULL DEFAULT 1,
    Deleted BIT NOT NULL DEFAULT 0,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

-- A user's phones: the app looks a user up by either IMEI.
CREATE TABLE UserDevices (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    UserId INT NOT NULL,
    IMEINumber1 VARCHAR(20),
    IMEINumber2 VARCHAR(20),
    Active BIT NOT NULL DEFAULT 1,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

CREATE TABLE LocationType (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    TypeName VARCHAR(50) NOT NULL,
    Active BIT NOT NULL DEFAULT 1,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

CREATE TABLE Locations (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    Name VARCHAR(100) NOT NULL,
    ShortName VARCHAR(20) NOT NULL DEFAULT '',
    LocationTypeId INT NOT NULL,
    ParentId INT NOT NULL DEFAULT 0,
    Active BIT NOT NULL DEFAULT 1,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

CREATE TABLE Colors (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    ColorName VARCHAR(50) NOT NULL,
    Active BIT NOT NULL DEFAULT 1,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

CREATE TABLE Products (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    Code VARCHAR(20) NOT NULL,
    ItemName VARCHAR(100) NOT NULL,
    Description VARCHAR(500) NOT NULL DEFAULT '',
    Active BIT NOT NULL DEFAULT 1,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

-- One row per product and color: this is what the app syncs as "products".
CREATE TABLE ProductColor (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    ProductId INT NOT NULL,
    ColorId INT NOT NULL,
    Active BIT NOT NULL DEFAULT 1,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

-- The app reads the type's name from a column called PartyName.
CREATE TABLE PartyTypes (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    PartyName VARCHAR(50) NOT NULL,
    Active BIT NOT NULL DEFAULT 1,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

CREATE TABLE Parties (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    LocationId INT NOT NULL DEFAULT 0,
    OfficeId INT NOT NULL DEFAULT 0,
    PartyTypeId INT NOT NULL,
    PartyParentId INT NOT NULL DEFAULT 0,
    PartyCode VARCHAR(50),
    PartyName VARCHAR(200) NOT NULL,
    ContactPerson VARCHAR(100),
    Email VARCHAR(100),
    PhoneNo VARCHAR(30),
    MobileNo VARCHAR(30),
    District VARCHAR(100),
    City VARCHAR(100),
    Address VARCHAR(500),
    Landmark VARCHAR(200),
    Pincode VARCHAR(10),
    Latitude FLOAT,
    Longitude FLOAT,
    Active BIT NOT NULL DEFAULT 1,
    Deleted BIT NOT NULL DEFAULT 0,
    CreatedBy INT,
    UpdatedBy INT,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

-- Which parties each user serves.
CREATE TABLE UserParties (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    UserId INT NOT NULL,
    PartyId INT NOT NULL,
    Active BIT NOT NULL DEFAULT 1,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

-- Times are the app's 12-hour text such as '02:05 PM ', so they are text columns.
CREATE TABLE PartyVisits (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    PartyId INT NOT NULL,
    UserId INT NOT NULL,
    IMEINumber VARCHAR(20),
    CheckIn_Time VARCHAR(20),
    CheckOut_Time VARCHAR(20),
    Other_FeedBack VARCHAR(MAX),
    Battery_Status FLOAT,
    Visit_Date DATE,
    Time_spend VARCHAR(20),
    CheckIn_CellID VARCHAR(50),
    CheckIn_Address VARCHAR(500),
    CheckIn_Latitude FLOAT,
    CheckIn_Longitude FLOAT,
    CheckOut_CellID VARCHAR(50),
    CheckOut_Address VARCHAR(500),
    CheckOut_Latitude FLOAT,
    CheckOut_Longitude FLOAT,
    Tariff_Poster VARCHAR(200),
    Competition_Feedback VARCHAR(MAX),
    IsBanner BIT NOT NULL DEFAULT 0,
    IsPoster BIT NOT NULL DEFAULT 0,
    IsGlowSign BIT NOT NULL DEFAULT 0,
    IsShopBranding BIT NOT NULL DEFAULT 0,
    CreatedBy INT,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedBy INT,
    UpdatedAt DATETIME,
    Active BIT NOT NULL DEFAULT 1,
    Deleted BIT NOT NULL DEFAULT 0
);

-- Stock seen at the party during a visit.
CREATE TABLE PartyVisitDetails (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    VisitId INT NOT NULL,
    ProductId INT NOT NULL,
    ColorId INT NOT NULL DEFAULT 0,
    Quantity INT NOT NULL DEFAULT 0,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

-- Products the party ordered during a visit.
CREATE TABLE PartyVisitOrders (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    VisitId INT NOT NULL,
    ProductId INT NOT NULL,
    ColorId INT NOT NULL DEFAULT 0,
    Quantity INT NOT NULL DEFAULT 0,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

-- CreatedAt is the day of the point and CreatedTime its time of day, as the app sends them.
CREATE TABLE EmployeeTracking (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    UserId INT NOT NULL,
    Latitude FLOAT,
    Longitude FLOAT,
    Distance FLOAT NOT NULL DEFAULT 0,
    CreatedAt DATETIME DEFAULT GETDATE(),
    CreatedTime VARCHAR(20),
    SyncDate DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

CREATE TABLE Complaint (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    PartyId INT NOT NULL,
    ComplaintStatusId INT NOT NULL DEFAULT 1,
    ComplaintType INT NOT NULL DEFAULT 0,
    ComplaintDescription VARCHAR(MAX),
    CreatedBy INT,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedBy INT,
    UpdatedAt DATETIME,
    Active BIT NOT NULL DEFAULT 1,
    Deleted BIT NOT NULL DEFAULT 0
);

-- TravelDate is kept as the app sends it (the expenses screen writes dd-MM-yyyy).
CREATE TABLE TravelExpenses (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    UserId INT NOT NULL,
    TravelDate VARCHAR(20),
    TravelModeId INT NOT NULL DEFAULT 0,
    TravelDistance FLOAT NOT NULL DEFAULT 0,
    TravelExp FLOAT NOT NULL DEFAULT 0,
    FoodExp FLOAT NOT NULL DEFAULT 0,
    HotelExp FLOAT NOT NULL DEFAULT 0,
    PerDealExp FLOAT NOT NULL DEFAULT 0,
    OtherExp FLOAT NOT NULL DEFAULT 0,
    OtherExpDesc VARCHAR(500),
    TotalExp FLOAT NOT NULL DEFAULT 0,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);

-- App settings sent to every device (the app keeps them as its EDSR settings).
CREATE TABLE Settings (
    Id INT IDENTITY(1,1) PRIMARY KEY,
    KeyName VARCHAR(100) NOT NULL,
    KeyValue VARCHAR(500),
    Active BIT NOT NULL DEFAULT 1,
    CreatedAt DATETIME DEFAULT GETDATE(),
    UpdatedAt DATETIME
);
