-- Schema and first data of the ERP server stand-in (stubs/erp_server.py).
-- Loaded once, when the server creates a new data file. Balances and cheque sums are not
-- stored: they are computed from the opening balance and the statement (see the views).

CREATE TABLE users (username TEXT PRIMARY KEY, password TEXT NOT NULL, PUID INTEGER,
  PUNAME TEXT, DEFAULTRESALERID TEXT);
CREATE TABLE resellers (RESALERID TEXT PRIMARY KEY, NAME TEXT, FROMSTOREID INTEGER,
  TOSTOREID INTEGER, DriverName TEXT, CarID TEXT);
CREATE TABLE areas (AreaID INTEGER PRIMARY KEY, AreaName TEXT);
CREATE TABLE price_lists (PriceID INTEGER PRIMARY KEY, PriceName TEXT);
CREATE TABLE item_sets (SETID INTEGER PRIMARY KEY, SETNAME TEXT);
CREATE TABLE customers (ACCOUNTID INTEGER PRIMARY KEY, CUSTID TEXT, NAME TEXT, RESALERID TEXT,
  SETNO INTEGER, PRICEID INTEGER, CITY INTEGER, PHONE1 TEXT, ADDRESS TEXT, STREETNAME TEXT,
  MOBILE TEXT, MANAGER TEXT, OPENING REAL DEFAULT 0, MAXDB REAL, MAXENTRYDB REAL,
  CANCHEQUE INTEGER DEFAULT 1, DISCOUNT TEXT DEFAULT '0');
CREATE TABLE items (CatID TEXT PRIMARY KEY, CatName TEXT, SetNO INTEGER, BARCODE TEXT, Unit TEXT,
  PACKING TEXT, QUANTITY REAL, SALEPRICE REAL, MINSALEPRICE REAL);
CREATE TABLE prices (PriceID INTEGER, CatID TEXT, SalePrice REAL, MinSalePrice REAL,
  Discount REAL DEFAULT 0, VATTYPE INTEGER DEFAULT 1, PRIMARY KEY (PriceID, CatID));
CREATE TABLE currencies (CurID INTEGER PRIMARY KEY, CurName TEXT, CurValue REAL);
CREATE TABLE banks (BANKID INTEGER PRIMARY KEY, BANKNAME TEXT);
-- copied into the device's settings table; never use the keys of the app's int/bool prefs
CREATE TABLE settings (id INTEGER PRIMARY KEY, key TEXT NOT NULL, value TEXT NOT NULL);
-- last document serial used per reseller and DOCTYPE (1 Inv, 2 RetInv, 3 RecDoc)
CREATE TABLE serials (RESALERID TEXT, DOCTYPE INTEGER, SERIAL INTEGER,
  PRIMARY KEY (RESALERID, DOCTYPE));

-- the customers' statement: one row per document, with its item or payment lines
CREATE TABLE statement (id INTEGER PRIMARY KEY AUTOINCREMENT, ACCOUNTID INTEGER, RESALERID TEXT,
  TDATE TEXT, DOCCLASSN TEXT, DOCID INTEGER, MANUALNO TEXT DEFAULT '', CURID INTEGER DEFAULT 1,
  ADEBIT REAL DEFAULT 0, ACREDIT REAL DEFAULT 0, FORWHAT TEXT DEFAULT '', NOTES TEXT DEFAULT '');
CREATE TABLE statement_items (STAT_ID INTEGER, CATID TEXT, CATQTY REAL, CATPRICE REAL,
  CATDISCOUNT REAL DEFAULT 0, CATBONUS REAL DEFAULT 0);
-- receipt lines: CHEQUENO NULL = cash; a cheque stays in the uncollected list until COLLECTED=1
CREATE TABLE statement_payments (STAT_ID INTEGER, VALUE REAL, CHEQUENO TEXT, CDATE TEXT,
  CBANK INTEGER, COLLECTED INTEGER DEFAULT 0);

-- load requests: STATUS 1 pending, 2 approved (a clerk sets it), 3 cancelled (0 also cancelled)
CREATE TABLE load_requests (ID INTEGER PRIMARY KEY AUTOINCREMENT, RESALERID TEXT,
  STATUS INTEGER DEFAULT 1, CREATED TEXT DEFAULT (datetime('now','localtime')));
CREATE TABLE load_request_lines (REQUEST_ID INTEGER, CatID TEXT, CatPkgQty REAL, CatQty REAL);
-- load documents; the server makes one from each approved request
CREATE TABLE loads (DOCNO INTEGER PRIMARY KEY AUTOINCREMENT, RESALERID TEXT, REQUEST_ID INTEGER UNIQUE,
  DOCDATE TEXT, DOCTIME TEXT, FROMSTOREID INTEGER, TOSTOREID INTEGER, DriverName TEXT, CarID TEXT,
  RECEIVED INTEGER DEFAULT 0);
CREATE TABLE load_lines (DOCNO INTEGER, SERIAL INTEGER, CATID TEXT, RECQTY REAL, REC2QTY REAL,
  CATPRICE REAL);

-- TYPE 1 = file received from a device, 2 = file sent to a device; files kept in <db>_files/
CREATE TABLE sync_log (id INTEGER PRIMARY KEY AUTOINCREMENT, RESALERID TEXT, TYPE INTEGER,
  DEVICE TEXT, DATE TEXT, TIME TEXT, IP_ADDRESS TEXT, FILE_NAME TEXT);
-- documents imported from uploaded files; KIND is the device table (Inv, RetInv, RecDocT)
CREATE TABLE received_docs (KIND TEXT, DocNo INTEGER, RESALERID TEXT, AccountID INTEGER,
  DocDATE TEXT, DocValue REAL, LOG_ID INTEGER, STAT_ID INTEGER, DATA TEXT, PRIMARY KEY (KIND, DocNo));
CREATE TABLE received_lines (KIND TEXT, DocNo INTEGER, DATA TEXT);
-- item images; DATA NULL is filled at seed time with a solid PNG of COLOR
CREATE TABLE images (CatID TEXT PRIMARY KEY, COLOR TEXT, DATA BLOB);

CREATE VIEW customer_balances AS SELECT c.ACCOUNTID,
  round(c.OPENING + ifnull((SELECT SUM(ADEBIT - ACREDIT) FROM statement s WHERE s.ACCOUNTID = c.ACCOUNTID), 0), 2) AS BALANCE,
  round(ifnull((SELECT SUM(p.VALUE * ifnull(cu.CurValue, 1)) FROM statement s
    JOIN statement_payments p ON p.STAT_ID = s.id LEFT JOIN currencies cu ON cu.CurID = s.CURID
    WHERE s.ACCOUNTID = c.ACCOUNTID AND p.CHEQUENO IS NOT NULL AND p.COLLECTED = 0), 0), 2) AS CSUM
  FROM customers c;
CREATE VIEW uncollected_cheques AS SELECT s.ACCOUNTID, p.CHEQUENO, p.CDATE, p.CBANK,
  ifnull(b.BANKNAME, '') AS CBANKN, p.VALUE AS CVALUE, ifnull(cu.CurName, '') AS CURIDN
  FROM statement s JOIN statement_payments p ON p.STAT_ID = s.id
  LEFT JOIN banks b ON b.BANKID = p.CBANK LEFT JOIN currencies cu ON cu.CurID = s.CURID
  WHERE p.CHEQUENO IS NOT NULL AND p.COLLECTED = 0;

-- ---------------------------------------------------------------- data
INSERT INTO users VALUES ('rep1', '1234', 7, 'مندوب المبيعات الأول', '101'),
                         ('rep2', '1234', 8, 'مندوب المبيعات الثاني', '102');
INSERT INTO resellers VALUES ('101', 'مندوب 101', 1, 11, 'سامي خليل', '12-345-67'),
                             ('102', 'مندوب 102', 1, 12, 'ماهر يوسف', '98-765-43');
INSERT INTO areas VALUES (1, 'رام الله'), (2, 'نابلس');
INSERT INTO price_lists VALUES (1, 'سعر الجملة'), (2, 'سعر التجزئة');
INSERT INTO item_sets VALUES (1, 'مشروبات'), (2, 'أغذية');
INSERT INTO customers (ACCOUNTID, CUSTID, NAME, RESALERID, SETNO, PRICEID, CITY, PHONE1, ADDRESS,
  STREETNAME, MOBILE, MANAGER, OPENING, MAXDB, MAXENTRYDB, CANCHEQUE, DISCOUNT) VALUES
 (2001, 'C2001', 'سوبرماركت النور', '101', 1, 1, 1, '02-2951111', 'رام الله - المنارة', 'شارع الإرسال', '0599111111', 'أحمد', 0, 5000, 1000, 1, '0'),
 (2002, 'C2002', 'بقالة الأمل', '101', 1, 1, 1, '02-2952222', 'رام الله - البيرة', 'شارع القدس', '0599222222', 'محمود', 0, 3000, 500, 1, '5'),
 (2003, 'C2003', 'ميني ماركت السلام', '101', 2, 2, 2, '09-2383333', 'نابلس - رفيديا', 'شارع رفيديا', '0599333333', 'خالد', 150, 2000, 500, 0, '0'),
 (2004, 'C2004', 'مخبز الريف', '102', 2, 1, 2, '09-2384444', 'نابلس - المركز', 'شارع فيصل', '0599444444', 'يوسف', 0, 2000, 500, 1, '0');
INSERT INTO items VALUES
 ('1001', 'مياه معدنية 1.5 لتر', 1, '6250000010011', 'كرتونة', '6', 500, 5.5, 5),
 ('1002', 'عصير برتقال 1 لتر', 1, '6250000010028', 'كرتونة', '12', 300, 12, 11),
 ('1003', 'حليب طازج 1 لتر', 2, '6250000010035', 'كرتونة', '12', 200, 20, 18),
 ('1004', 'بسكويت بالشوكولاتة', 2, '6250000010042', 'علبة', '24', 400, 3, 2.5),
 ('1005', 'شاي أسود 100 كيس', 2, '6250000010059', 'علبة', '1', 150, 15, 14);
INSERT INTO prices (PriceID, CatID, SalePrice, MinSalePrice) VALUES
 (1, '1001', 5.5, 5), (1, '1002', 12, 11), (1, '1003', 20, 18), (1, '1004', 3, 2.5), (1, '1005', 15, 14),
 (2, '1001', 6, 5.5), (2, '1002', 13, 12), (2, '1003', 22, 20), (2, '1004', 3.5, 3), (2, '1005', 16, 15);
INSERT INTO currencies VALUES (1, 'شيكل', 1), (2, 'دولار', 3.5), (3, 'دينار', 5);
INSERT INTO banks VALUES (1, 'بنك فلسطين'), (2, 'البنك العربي'), (3, 'بنك القدس');
INSERT INTO settings VALUES
 (1, 'HeadetLine', 'شركة التوزيع التجريبية'),
 (2, 'HeadetLine2', 'رام الله - هاتف 02-2950000'),
 (3, 'org_licenced', '562000000'),
 (4, 'PriceType', '1'),
 (5, 'AllowChangeDiscount', '1'),
 (6, 'AllowChangeBonas', '1'),
 (7, 'AllowChangePrice', '1'),
 (1161, 'PROFORMA_INV_DOC_NAME', 'فاتورة مبدئية'),
 (1163, 'INV_DOC_NAME', 'فاتورة مبيعات'),
 (1164, 'INV_DOC_PAYED_NAME', 'فاتورة مبيعات نقدية'),
 (1166, 'RET_INV_DOC_NAME', 'مردود مبيعات');
INSERT INTO serials VALUES ('101', 1, 2), ('101', 2, 1), ('101', 3, 1), ('102', 1, 1);

INSERT INTO statement (id, ACCOUNTID, RESALERID, TDATE, DOCCLASSN, DOCID, CURID, ADEBIT, ACREDIT, FORWHAT) VALUES
 (1, 2001, '101', '2024-05-01', 'مبيعات', 101000001, 1, 103, 0, 'فاتورة مبيعات'),
 (2, 2001, '101', '2024-05-03', 'قبض', 101000001, 1, 0, 90, 'سند قبض'),
 (3, 2001, '101', '2024-05-04', 'مردود مبيعات', 101000001, 1, 0, 11, 'مردود مبيعات'),
 (4, 2002, '101', '2024-05-05', 'مبيعات', 101000002, 1, 120, 0, 'فاتورة مبيعات'),
 (5, 2004, '102', '2024-05-05', 'مبيعات', 102000001, 1, 16.5, 0, 'فاتورة مبيعات');
INSERT INTO statement_items VALUES (1, '1001', 10, 5.5, 0, 0), (1, '1002', 4, 12, 0, 1),
 (3, '1001', 2, 5.5, 0, 0), (4, '1003', 6, 20, 0, 0), (5, '1001', 3, 5.5, 0, 0);
INSERT INTO statement_payments VALUES (2, 50, NULL, NULL, NULL, 0), (2, 40, '55501', '1/7/2024', 1, 0);

INSERT INTO load_requests VALUES (1, '101', 2, '2024-05-01 07:30:00');
INSERT INTO load_request_lines VALUES (1, '1001', 40, 40), (1, '1002', 20, 20), (1, '1003', 10, 10);
INSERT INTO loads VALUES (5001, '101', 1, '2024-05-01', '07:45:00', 1, 11, 'سامي خليل', '12-345-67', 1);
INSERT INTO load_lines VALUES (5001, 1, '1001', 40, 0, 5.5), (5001, 2, '1002', 20, 0, 12),
 (5001, 3, '1003', 10, 0, 20);

INSERT INTO images (CatID, COLOR) VALUES ('1001', '3f8fd2'), ('1002', 'f39c12'), ('1003', 'ecf0f1'),
 ('1004', '8e5a2b'), ('1005', 'c0392b');
