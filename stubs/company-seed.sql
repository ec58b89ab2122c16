-- Stand-in for the company's SQL Server data (seed rows), for tests and the start command.
-- Runs after company-db.sql. CompanyServer's constants name these rows; keep both in step.
-- Every row: CreatedAt '2024-01-01 09:00:00', UpdatedAt NULL.

INSERT INTO Users (Id, UserName, MobileNumber, OfficeId, Active, Deleted, CreatedAt, UpdatedAt) VALUES
    (7, 'Ravi Kumar', '9876543210', 3, 1, 0, '2024-01-01 09:00:00', NULL);

INSERT INTO UserDevices (UserId, IMEINumber1, IMEINumber2, Active, CreatedAt, UpdatedAt) VALUES
    (7, '356938035643809', '', 1, '2024-01-01 09:00:00', NULL);

INSERT INTO LocationType (Id, TypeName, Active, CreatedAt, UpdatedAt) VALUES
    (1, 'Country', 1, '2024-01-01 09:00:00', NULL),
    (2, 'State', 1, '2024-01-01 09:00:00', NULL),
    (3, 'District', 1, '2024-01-01 09:00:00', NULL),
    (4, 'Tehsil', 1, '2024-01-01 09:00:00', NULL),
    (5, 'City', 1, '2024-01-01 09:00:00', NULL),
    (6, 'Pincode', 1, '2024-01-01 09:00:00', NULL);

INSERT INTO Locations (Id, Name, ShortName, LocationTypeId, ParentId, Active, CreatedAt, UpdatedAt) VALUES
    (1, 'India', 'IN', 1, 0, 1, '2024-01-01 09:00:00', NULL),
    (10, 'Maharashtra', 'MH', 2, 1, 1, '2024-01-01 09:00:00', NULL),
    (20, 'Pune', 'PUN', 3, 10, 1, '2024-01-01 09:00:00', NULL),
    (30, 'Haveli', 'HVL', 4, 20, 1, '2024-01-01 09:00:00', NULL),
    (40, 'Pune City', 'PNQ', 5, 30, 1, '2024-01-01 09:00:00', NULL);

INSERT INTO Colors (Id, ColorName, Active, CreatedAt, UpdatedAt) VALUES
    (1, 'Black', 1, '2024-01-01 09:00:00', NULL),
    (2, 'White', 1, '2024-01-01 09:00:00', NULL);

INSERT INTO Products (Id, Code, ItemName, Description, Active, CreatedAt, UpdatedAt) VALUES
    (101, 'AX1', 'Alpha X1', 'Alpha X1 smartphone, 64 GB', 1, '2024-01-01 09:00:00', NULL),
    (205, 'BZ2', 'Beta Z2', 'Beta Z2 feature phone, dual SIM', 1, '2024-01-01 09:00:00', NULL);

INSERT INTO ProductColor (ProductId, ColorId, Active, CreatedAt, UpdatedAt) VALUES
    (101, 1, 1, '2024-01-01 09:00:00', NULL),
    (101, 2, 1, '2024-01-01 09:00:00', NULL),
    (205, 1, 1, '2024-01-01 09:00:00', NULL),
    (205, 2, 1, '2024-01-01 09:00:00', NULL);

INSERT INTO PartyTypes (Id, PartyName, Active, CreatedAt, UpdatedAt) VALUES
    (1, 'MD', 1, '2024-01-01 09:00:00', NULL),
    (2, 'SSTK', 1, '2024-01-01 09:00:00', NULL),
    (3, 'Retailer', 1, '2024-01-01 09:00:00', NULL);

INSERT INTO Parties (Id, LocationId, OfficeId, PartyTypeId, PartyParentId, PartyCode, PartyName, ContactPerson,
        Email, PhoneNo, MobileNo, District, City, Address, Landmark, Pincode, Latitude, Longitude,
        Active, Deleted, CreatedBy, UpdatedBy, CreatedAt, UpdatedAt) VALUES
    (501, 40, 3, 1, 0, 'MD501', 'Metro Distributors', 'Anil Shah',
        'metro@example.com', '02025530001', '9822000501', 'Pune', 'Pune', '12 FC Road, Shivajinagar', 'Near Fergusson College', '411004', 18.5204, 73.8567,
        1, 0, 7, NULL, '2024-01-01 09:00:00', NULL),
    (502, 40, 3, 2, 0, 'SS502', 'City Stockists', 'Meena Joshi',
        'citystock@example.com', '02025530002', '9822000502', 'Pune', 'Pune', '45 Laxmi Road, Sadashiv Peth', 'Near Mandai', '411030', 18.5300, 73.8470,
        1, 0, 7, NULL, '2024-01-01 09:00:00', NULL),
    (503, 40, 3, 3, 501, 'RT503', 'Sai Mobiles', 'Sai Patil',
        'saimobiles@example.com', '02025530003', '9822000503', 'Pune', 'Pune', '3 MG Road, Camp', 'Opp. Central Mall', '411001', 18.5210, 73.8570,
        1, 0, 7, NULL, '2024-01-01 09:00:00', NULL),
    (504, 40, 3, 3, 501, 'RT504', 'Om Telecom', 'Omkar Deshmukh',
        'omtelecom@example.com', '02025530004', '9822000504', 'Pune', 'Pune', '8 JM Road, Deccan', 'Near Balgandharva', '411005', 18.5190, 73.8550,
        1, 0, 7, NULL, '2024-01-01 09:00:00', NULL),
    (505, 40, 3, 3, 502, 'RT505', 'Star Phones', 'Farhan Shaikh',
        'starphones@example.com', '02025530005', '9822000505', 'Pune', 'Pune', '21 Bajirao Road, Shukrawar Peth', 'Near Vishrambaug Wada', '411002', 18.5310, 73.8480,
        1, 0, 7, NULL, '2024-01-01 09:00:00', NULL);

-- Ids given above do not move H2's identity counter: new parties start after the seed.
ALTER TABLE Parties ALTER COLUMN Id RESTART WITH 506;

INSERT INTO UserParties (UserId, PartyId, Active, CreatedAt, UpdatedAt) VALUES
    (7, 501, 1, '2024-01-01 09:00:00', NULL),
    (7, 502, 1, '2024-01-01 09:00:00', NULL),
    (7, 503, 1, '2024-01-01 09:00:00', NULL),
    (7, 504, 1, '2024-01-01 09:00:00', NULL),
    (7, 505, 1, '2024-01-01 09:00:00', NULL);

INSERT INTO Settings (Id, KeyName, KeyValue, Active, CreatedAt, UpdatedAt) VALUES
    (1, 'GPS Check', 'UserGPSChecking', 1, '2024-01-01 09:00:00', NULL);
