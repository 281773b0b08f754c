#!/usr/bin/env python3
"""A small working replacement for the company's ERP server, for development and tests.

The real server can't be had. This one serves the /load/... endpoints the app calls (see
ERP-SERVER.md) from its own SQLite data file, which it creates from seed.sql when it is new.
It checks logins, builds the rep's SQLite file, imports uploaded DB files (idempotent by
DocNo), stores load requests (a clerk approves one by setting load_requests.STATUS=2 in the
data file), lists and serves item images, and keeps a sync log with the files it exchanged.

    python3 stubs/erp_server.py --port 8888 [--db PATH]

--port 0 picks a free port. The first line on stdout is always "listening 127.0.0.1:PORT".
Python 3 standard library only.
"""
import argparse, datetime, json, os, re, sqlite3, struct, sys, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DB = FILES = None          # set in main()
LOCK = threading.Lock()    # one request at a time touches the data
SALE, RETURN, RECEIPT = 'مبيعات', 'مردود مبيعات', 'قبض'
# device table -> (its lines table, docType in the upload reply, Serialiaze DOCTYPE)
KINDS = {'Inv': ('CateSInvDocDetT', 1, 1), 'RetInv': ('CateSRetInvDocDetT', 3, 2),
         'RecDocT': ('RecDocDetT', 2, 3)}

# The app's schema, as SQLiteDB.SQLHelper.onCreate creates it (with Latitude/Longitude,
# DriverName/CarID, settings, DAILY_VISITS and Tablet_LastCatSaleP).
DOC_COLS = ("AccountID INTEGER,CUSTID INTEGER,ManualNo VARCHAR(20),VatType INTEGER,"
            "DocDATE DATE DEFAULT CURRENT_DATE,DocTime TIME DEFAULT CURRENT_TIME,DisCountP REAL,"
            "DisCountV REAL,DocValue REAL,Notes VARCHAR(100),CurID INTEGER DEFAULT 1,"
            "Sync INTEGER DEFAULT 0,newDocNo INTEGER DEFAULT 0,Flag INTEGER DEFAULT 0,"
            "SaveDoc INTEGER DEFAULT 0,Printed INTEGER DEFAULT 0,Latitude REAL,Longitude REAL")
APP_SCHEMA = f"""
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE Acc_Stat (id INTEGER PRIMARY KEY AUTOINCREMENT,SERIAL INTEGER,RACCOUNTID INTEGER,ABALANCE VARCHAR(50),ADEBIT VARCHAR(50),ACREDIT VARCHAR(50),TDATE VARCHAR(50),DOCCLASSN VARCHAR(50),DOCID VARCHAR(50),MANUALNO VARCHAR(50),CURIDN VARCHAR(50),ResalerID VARCHAR(50),FORWHAT VARCHAR(50),NOTES VARCHAR(50));
CREATE TABLE RequestLoad (CatID VARCHAR(20) PRIMARY KEY,CatPkgQty REAL,CatQty REAL);
CREATE TABLE AccountT (ACCOUNTID INTEGER PRIMARY KEY,CUSTID VARCHAR(20),NAME VARCHAR(50),SETNO INTEGER,SETNON VARCHAR(50),AACCBALANCE REAL,RESELLERNON VARCHAR(50),PRICEID INTEGER,PRICEIDN VARCHAR(50),CITY INTEGER,CITYN VARCHAR(50),PHONE1 VARCHAR(50),ADDRESS VARCHAR(50),STREETNAME VARCHAR(50),MOBILE VARCHAR(50),MANAGER VARCHAR(50),CSUM VARCHAR(10),MAXDB REAL,MAXENTRYDB REAL,CANCHEQUE REAL,DISCOUNT VARCHAR(10),NEW INTEGER DEFAULT 0);
CREATE TABLE AreaT (AreaID INTEGER PRIMARY KEY,AreaName VARCHAR(50));
CREATE TABLE BankT (BANKID INTEGER PRIMARY KEY,BANKNAME VARCHAR(50));
CREATE TABLE CatPriceT (PriceID INTEGER,CatID VARCHAR(50),SalePrice VARCHAR(50),MinSalePrice VARCHAR(50),Discount VARCHAR(50),VATTYPE VARCHAR(50));
CREATE TABLE CateSInvDocDetT (DocNo INTEGER,Serial INTEGER PRIMARY KEY AUTOINCREMENT,CatID VARCHAR(20),CatUnit VARCHAR(20),CatQty REAL,PackQty REAL,CatPrice REAL,CatDiscount REAL,CatBonus REAL,Sync INTEGER DEFAULT 0,newDocNo INTEGER DEFAULT 0,CatCount REAL);
CREATE TABLE CateSRetInvDocDetT (DocNo INTEGER,Serial INTEGER PRIMARY KEY AUTOINCREMENT,CatID VARCHAR(20),CatUnit VARCHAR(20),CatQty REAL,RET_Exp_QTY REAL,RET_Err_QTY REAL,TotalQty REAL,PackQty REAL,CatPrice REAL,CatDiscount REAL,CatBonus REAL,Sync INTEGER DEFAULT 0,newDocNo INTEGER DEFAULT 0,CatCount REAL);
CREATE TABLE CategoryT (CatID VARCHAR(20),CatName VARCHAR(30),SetNO VARCHAR(3),BARCODE VARCHAR(50),Unit VARCHAR(50),CClass VARCHAR(50),QUANTITY VARCHAR(50),CatCount VARCHAR(50),SALEPRICE REAL,MINSALEPRICE REAL,PACKING VARCHAR(10),PRIMARY KEY(CatID));
CREATE TABLE CurT (CurID INTEGER PRIMARY KEY,CurName VARCHAR(50),CurValue VARCHAR(50));
CREATE TABLE Inv (DocNo INTEGER PRIMARY KEY AUTOINCREMENT,{DOC_COLS});
CREATE TABLE RetInv (DocNo INTEGER PRIMARY KEY AUTOINCREMENT,{DOC_COLS});
CREATE TABLE RecDocDetT (DocNo INTEGER,Serial INTEGER PRIMARY KEY AUTOINCREMENT,Debit REAL,Notes VARCHAR(100),Cheque_ChequeNo INTEGER,Cheque_CDATE DATE,Cheque_CDATE_D INTEGER,Cheque_CDATE_M INTEGER,Cheque_CDATE_Y INTEGER,Cheque_CBank INTEGER,Cheque_CBankBranch INTEGER,Cheque_BankAcc VARCHAR(20),newDocNo INTEGER DEFAULT 0,Sync INTEGER DEFAULT 0);
CREATE TABLE RecDocT (DocNo INTEGER PRIMARY KEY AUTOINCREMENT,ManualNo VARCHAR(20),DocDATE DATE DEFAULT CURRENT_DATE,DocTime TIME DEFAULT CURRENT_TIME,AccountID INTEGER,CUSTID INTEGER,CurID INTEGER,DocValue REAL,DocTotal REAL,RecPerName VARCHAR(30),ForWhat VARCHAR(100),Notes VARCHAR(100),newDocNo INTEGER DEFAULT 0,Flag INTEGER DEFAULT 0,SaveDoc INTEGER DEFAULT 0,Sync INTEGER DEFAULT 0,Latitude REAL,Longitude REAL);
CREATE TABLE CatBasicSetsT (SETID INTEGER PRIMARY KEY,SETNAME VARCHAR(50));
CREATE TABLE DetAcc_Stat (id INTEGER PRIMARY KEY AUTOINCREMENT,DOCNO INTEGER,CATID VARCHAR(50),CATNAME VARCHAR(50),CATUNIT VARCHAR(50),CATQTY VARCHAR(50),CATPRICE VARCHAR(50));
CREATE TABLE BankBranchT (BANKBRANCH INTEGER PRIMARY KEY,BANKID INTEGER,BRANCH VARCHAR(50));
CREATE TABLE TEST (id INTEGER PRIMARY KEY,name VARCHAR(50),number VARCHAR(50),section INTEGER,Course VARCHAR(50),crsNo INTEGER);
CREATE TABLE LoadedCategorys (id INTEGER PRIMARY KEY AUTOINCREMENT,DOCNO INTEGER,SERIAL INTEGER,FROMSTOREID INTEGER,TOSTOREID INTEGER,DOCDATE VARCHAR(20),DOCTIME VARCHAR(20),TOTAL REAL,CATID VARCHAR(20),CATUNIT VARCHAR(50),RECQTY REAL,REC2QTY REAL,REC3QTY REAL,RetQty REAL DEFAULT 0,CATPRICE REAL,SOLDQTY REAL,RET_Exp_QTY REAL,RET_Err_QTY REAL,RET_Dmg_QTY REAL,NewLine INTEGER,Sync INTEGER DEFAULT 0,DriverName VARCHAR(50),CarID VARCHAR(50));
CREATE TABLE ReceiptItems (CatID INTEGER PRIMARY KEY,CatPkgQty INTEGER,CatQty INTEGER);
CREATE TABLE Tablet_AccChequeListV (id INTEGER PRIMARY KEY AUTOINCREMENT,ACCOUNTID INTEGER,CHEQUENO INTEGER,CDATE VARCHAR(50),CBANK INTEGER,CBANKN VARCHAR(50),CVALUE VARCHAR(50),CURIDN VARCHAR(50));
CREATE TABLE Serialiaze (DOCTYPE INTEGER,ReselarID INTEGER,DAY INTEGER,MONTH INTEGER,SERIAL INTEGER);
CREATE TABLE Tablet_LastRecsP (id INTEGER PRIMARY KEY AUTOINCREMENT,DOCNO INTEGER,ACCOUNTID VARCHAR(50),DOCDATE VARCHAR(50),CURID VARCHAR(50),DOCVALUE VARCHAR(50),CHEQUENO VARCHAR(50),CDATE VARCHAR(50),CBANK VARCHAR(50),CVALUE VARCHAR(50),ACCOUNTIDN VARCHAR(50));
CREATE TABLE Tablet_LastSInvsP (id INTEGER PRIMARY KEY AUTOINCREMENT,DOCNO INTEGER,ACCOUNTID VARCHAR(50),MANUALNO VARCHAR(50),DOCDATE VARCHAR(50),CURID VARCHAR(50),DOCVALUE VARCHAR(50),CATUNIT VARCHAR(10),CATID VARCHAR(50),CATNAME VARCHAR(50),CATQTY VARCHAR(50),CATPRICE VARCHAR(50),CATDISCOUNT VARCHAR(50),CATBONUS VARCHAR(50));
CREATE TABLE Tablet_LastSRetInvsP (id INTEGER PRIMARY KEY AUTOINCREMENT,DOCNO INTEGER,ACCOUNTID VARCHAR(50),MANUALNO VARCHAR(50),DOCDATE VARCHAR(50),CURID VARCHAR(50),DOCVALUE VARCHAR(50),CATID VARCHAR(50),CATNAME VARCHAR(50),CATQTY VARCHAR(50),CATUNIT VARCHAR(10),CATPRICE VARCHAR(50),CATDISCOUNT VARCHAR(50),CATBONUS VARCHAR(50));
CREATE UNIQUE INDEX inv_unique ON CateSInvDocDetT(DocNo, CatID);
CREATE TABLE settings (id INTEGER PRIMARY KEY,key VARCHAR(50),value VARCHAR(100));
CREATE TABLE DAILY_VISITS (id INTEGER PRIMARY KEY AUTOINCREMENT,RESALERID INTEGER,ACCOUNTID INTEGER,VDATE DATE DEFAULT CURRENT_DATE,VTIME TIME DEFAULT CURRENT_TIME);
CREATE TABLE Tablet_LastCatSaleP (id INTEGER PRIMARY KEY AUTOINCREMENT,ACCOUNTID VARCHAR(50),CATID VARCHAR(50),CATPRICE VARCHAR(50));
PRAGMA user_version = 14;
"""

# Fills the attached device file (out.*) for reseller :r; :d is the load document or 0.
MY_CUSTOMERS = "(SELECT ACCOUNTID FROM customers WHERE RESALERID = :r)"
DOC_ROWS = f"""SELECT s.DOCID, s.ACCOUNTID, s.MANUALNO, s.TDATE, s.CURID, s.ADEBIT + s.ACREDIT,
  ifnull(i.Unit, ''), si.CATID, ifnull(i.CatName, ''), si.CATQTY, si.CATPRICE, si.CATDISCOUNT, si.CATBONUS
  FROM statement s JOIN statement_items si ON si.STAT_ID = s.id LEFT JOIN items i ON i.CatID = si.CATID
  WHERE s.ACCOUNTID IN {MY_CUSTOMERS} AND s.DOCCLASSN = """
LAST_COLS = "(DOCNO,ACCOUNTID,MANUALNO,DOCDATE,CURID,DOCVALUE,CATUNIT,CATID,CATNAME,CATQTY,CATPRICE,CATDISCOUNT,CATBONUS)"
FILL = [
    """INSERT INTO out.AccountT (ACCOUNTID,CUSTID,NAME,SETNO,SETNON,AACCBALANCE,RESELLERNON,PRICEID,PRICEIDN,
  CITY,CITYN,PHONE1,ADDRESS,STREETNAME,MOBILE,MANAGER,CSUM,MAXDB,MAXENTRYDB,CANCHEQUE,DISCOUNT)
  SELECT c.ACCOUNTID, c.CUSTID, c.NAME, c.SETNO, ifnull(st.SETNAME, ''), b.BALANCE, r.NAME, c.PRICEID,
  ifnull(p.PriceName, ''), c.CITY, ifnull(a.AreaName, ''), ifnull(c.PHONE1, ''), ifnull(c.ADDRESS, ''),
  ifnull(c.STREETNAME, ''), ifnull(c.MOBILE, ''), ifnull(c.MANAGER, ''), b.CSUM, c.MAXDB, c.MAXENTRYDB,
  c.CANCHEQUE, ifnull(c.DISCOUNT, '0')
  FROM customers c JOIN customer_balances b USING (ACCOUNTID) JOIN resellers r USING (RESALERID)
  LEFT JOIN item_sets st ON st.SETID = c.SETNO LEFT JOIN price_lists p ON p.PriceID = c.PRICEID
  LEFT JOIN areas a ON a.AreaID = c.CITY WHERE c.RESALERID = :r""",
    """INSERT INTO out.CategoryT SELECT CatID, CatName, SetNO, BARCODE, Unit, '', QUANTITY, '1', SALEPRICE,
  MINSALEPRICE, PACKING FROM items""",
    "INSERT INTO out.CatPriceT SELECT PriceID, CatID, SalePrice, MinSalePrice, Discount, VATTYPE FROM prices",
    "INSERT INTO out.CurT SELECT CurID, CurName, CurValue FROM currencies",
    "INSERT INTO out.BankT SELECT BANKID, BANKNAME FROM banks",
    "INSERT INTO out.AreaT SELECT AreaID, AreaName FROM areas",
    "INSERT INTO out.CatBasicSetsT SELECT SETID, SETNAME FROM item_sets",
    "INSERT INTO out.settings SELECT id, key, value FROM settings",
    f"""INSERT INTO out.Acc_Stat (SERIAL,RACCOUNTID,ABALANCE,ADEBIT,ACREDIT,TDATE,DOCCLASSN,DOCID,MANUALNO,
  CURIDN,ResalerID,FORWHAT,NOTES)
  SELECT s.id, s.ACCOUNTID, round(c.OPENING + SUM(s.ADEBIT - s.ACREDIT) OVER
  (PARTITION BY s.ACCOUNTID ORDER BY s.id), 2), s.ADEBIT, s.ACREDIT, s.TDATE, s.DOCCLASSN, s.DOCID,
  s.MANUALNO, ifnull(cu.CurName, ''), :r, s.FORWHAT, s.NOTES
  FROM statement s JOIN customers c USING (ACCOUNTID) LEFT JOIN currencies cu ON cu.CurID = s.CURID
  WHERE s.ACCOUNTID IN {MY_CUSTOMERS} ORDER BY s.ACCOUNTID, s.id""",
    f"INSERT INTO out.Tablet_LastSInvsP {LAST_COLS} {DOC_ROWS} '{SALE}'",
    f"INSERT INTO out.Tablet_LastSRetInvsP {LAST_COLS} {DOC_ROWS} '{RETURN}'",
    f"""INSERT INTO out.Tablet_LastRecsP (DOCNO,ACCOUNTID,DOCDATE,CURID,DOCVALUE,CHEQUENO,CDATE,CBANK,CVALUE,ACCOUNTIDN)
  SELECT s.DOCID, s.ACCOUNTID, s.TDATE, s.CURID, CASE WHEN p.CHEQUENO IS NULL THEN p.VALUE ELSE s.ACREDIT END,
  ifnull(p.CHEQUENO, ''), ifnull(p.CDATE, ''), ifnull(b.BANKNAME, ''), p.VALUE,
  CASE WHEN p.CHEQUENO IS NULL THEN 'صندوق نقدي\\' ELSE 'صندوق الشيكات\\' END || ifnull(cu.CurName, '')
  FROM statement s JOIN statement_payments p ON p.STAT_ID = s.id LEFT JOIN banks b ON b.BANKID = p.CBANK
  LEFT JOIN currencies cu ON cu.CurID = s.CURID WHERE s.ACCOUNTID IN {MY_CUSTOMERS}""",
    f"""INSERT INTO out.Tablet_AccChequeListV (ACCOUNTID,CHEQUENO,CDATE,CBANK,CBANKN,CVALUE,CURIDN)
  SELECT ACCOUNTID, CHEQUENO, CDATE, CBANK, CBANKN, CVALUE, CURIDN FROM uncollected_cheques
  WHERE ACCOUNTID IN {MY_CUSTOMERS}""",
    f"""INSERT INTO out.Tablet_LastCatSaleP (ACCOUNTID,CATID,CATPRICE)
  SELECT s.ACCOUNTID, si.CATID, si.CATPRICE FROM statement s JOIN statement_items si ON si.STAT_ID = s.id
  WHERE s.DOCCLASSN = '{SALE}' AND s.ACCOUNTID IN {MY_CUSTOMERS} AND s.id = (SELECT MAX(s2.id)
  FROM statement s2 JOIN statement_items i2 ON i2.STAT_ID = s2.id WHERE s2.DOCCLASSN = '{SALE}'
  AND s2.ACCOUNTID = s.ACCOUNTID AND i2.CATID = si.CATID)""",
    """INSERT INTO out.Serialiaze SELECT t.d, :r, strftime('%d','now','localtime') + 0,
  strftime('%m','now','localtime') + 0, ifnull((SELECT SERIAL FROM serials WHERE RESALERID = :r
  AND DOCTYPE = t.d), 0) FROM (SELECT 1 AS d UNION SELECT 2 UNION SELECT 3) t""",
    """INSERT INTO out.LoadedCategorys (DOCNO,SERIAL,FROMSTOREID,TOSTOREID,DOCDATE,DOCTIME,TOTAL,CATID,CATUNIT,
  RECQTY,REC2QTY,REC3QTY,RetQty,CATPRICE,SOLDQTY,RET_Exp_QTY,RET_Err_QTY,RET_Dmg_QTY,NewLine,Sync,DriverName,CarID)
  SELECT l.DOCNO, l.SERIAL, d.FROMSTOREID, d.TOSTOREID, d.DOCDATE, d.DOCTIME, round(l.RECQTY * l.CATPRICE, 2),
  l.CATID, ifnull(i.Unit, ''), l.RECQTY, l.REC2QTY, 0, 0, l.CATPRICE, 0, 0, 0, 0, 0, 0, d.DriverName, d.CarID
  FROM load_lines l JOIN loads d USING (DOCNO) LEFT JOIN items i ON i.CatID = l.CATID
  WHERE l.DOCNO = :d AND d.RESALERID = :r ORDER BY l.SERIAL""",
]


def png(hexcolour, size=32):
    """A solid-colour RGB PNG."""
    row = b'\x00' + bytes.fromhex(hexcolour) * size
    chunk = lambda tag, data: (struct.pack('>I', len(data)) + tag + data
                               + struct.pack('>I', zlib.crc32(tag + data)))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * size)) + chunk(b'IEND', b''))


def connect():
    c = sqlite3.connect(DB)
    c.row_factory = sqlite3.Row
    return c


def init_db():
    os.makedirs(FILES, exist_ok=True)
    if os.path.exists(DB):
        return
    with open(os.path.join(HERE, 'seed.sql'), encoding='utf-8') as f:
        seed = f.read()
    c = connect()
    c.executescript(seed)
    for cat, colour in c.execute("SELECT CatID, COLOR FROM images WHERE DATA IS NULL").fetchall():
        c.execute("UPDATE images SET DATA = ? WHERE CatID = ?", (png(colour), cat))
    c.commit()
    c.close()


def num(v):
    try:
        return float(v or 0)
    except ValueError:
        return 0.0


def now():
    t = datetime.datetime.now()
    return t.strftime('%Y-%m-%d'), t.strftime('%H:%M:%S')


def reseller_ok(c, res):
    return c.execute("SELECT 1 FROM resellers WHERE RESALERID = ?", (res,)).fetchone() is not None


def new_log(c, res, typ, device, ip, data=None):
    """Adds a sync-log row and returns (id, path of its kept file)."""
    day, time = now()
    lid = c.execute("INSERT INTO sync_log (RESALERID, TYPE, DEVICE, DATE, TIME, IP_ADDRESS) VALUES (?,?,?,?,?,?)",
                    (res, typ, device, day, time, ip)).lastrowid
    name = f"{res}_{'in' if typ == 1 else 'out'}_{lid}.db"
    c.execute("UPDATE sync_log SET FILE_NAME = ? WHERE id = ?", (name, lid))
    path = os.path.join(FILES, name)
    if data is not None:
        with open(path, 'wb') as f:
            f.write(data)
    return lid, path


def bump_serial(c, res, doctype, serial):
    c.execute("INSERT OR IGNORE INTO serials VALUES (?, ?, 0)", (res, doctype))
    c.execute("UPDATE serials SET SERIAL = max(SERIAL, ?) WHERE RESALERID = ? AND DOCTYPE = ?",
              (serial, res, doctype))


def open_loads(c, res):
    """Turns each approved request of the reseller that has no load document yet into one."""
    for (rid,) in c.execute("SELECT ID FROM load_requests WHERE RESALERID = ? AND STATUS = 2 AND ID NOT IN "
                            "(SELECT REQUEST_ID FROM loads WHERE REQUEST_ID IS NOT NULL)", (res,)).fetchall():
        doc = c.execute("INSERT INTO loads (RESALERID, REQUEST_ID, DOCDATE, DOCTIME, FROMSTOREID, TOSTOREID, "
                        "DriverName, CarID) SELECT RESALERID, ?, date('now','localtime'), time('now','localtime'), "
                        "FROMSTOREID, TOSTOREID, DriverName, CarID FROM resellers WHERE RESALERID = ?",
                        (rid, res)).lastrowid
        # RECQTY = the quantity asked for; REC2QTY = what the van still held (CatQty - CatPkgQty)
        c.execute("INSERT INTO load_lines SELECT ?, ROW_NUMBER() OVER (ORDER BY l.rowid), l.CatID, l.CatPkgQty, "
                  "max(l.CatQty - l.CatPkgQty, 0), ifnull(i.SALEPRICE, 0) FROM load_request_lines l "
                  "LEFT JOIN items i ON i.CatID = l.CatID WHERE l.REQUEST_ID = ?", (doc, rid))


def pending_load(c, res):
    open_loads(c, res)
    return c.execute("SELECT MAX(DOCNO) FROM loads WHERE RESALERID = ? AND RECEIVED = 0", (res,)).fetchone()[0]


# ------------------------------------------------------------------------------- endpoints
def server_status(c, q, req):
    return {"status": 1}


def login(c, q, req):
    u = c.execute("SELECT DEFAULTRESALERID, PUNAME, PUID FROM users WHERE username = ? AND password = ?",
                  (q.get('username', ''), q.get('password', ''))).fetchone()
    return [{k: str(u[k]) for k in u.keys()}] if u else []


def build_database(c, q, req):
    res = q.get('ResellerNo', '')       # an unknown reseller still gets a valid (empty) file
    doc = 0
    if q.get('loadFreight') == '1':
        want = int(num(q.get('DOC')))
        # DOC=0: the approved load not yet received, else the last one (a repeated download)
        doc = (pending_load(c, res) or c.execute("SELECT MAX(DOCNO) FROM loads WHERE RESALERID = ?",
                                                 (res,)).fetchone()[0]) if want == 0 else want
        c.execute("UPDATE loads SET RECEIVED = 1 WHERE DOCNO = ? AND RESALERID = ?", (doc, res))
    lid, path = new_log(c, res, 2, q.get('Device', ''), req.client_address[0])
    out = sqlite3.connect(path)
    out.executescript(APP_SCHEMA)
    out.close()
    c.commit()                                  # ATTACH needs no open transaction
    c.execute("ATTACH DATABASE ? AS out", (path,))
    for sql in FILL:
        c.execute(sql, {'r': res, 'd': doc or 0})
    c.commit()
    c.execute("DETACH DATABASE out")
    with open(path, 'rb') as f:
        return 200, 'application/octet-stream', f.read()


def import_docs(c, up, res, lid):
    """Imports the saved documents of an uploaded device file; returns the reply's data list."""
    tables = {r[0] for r in up.execute("SELECT name FROM sqlite_master WHERE type = 'table'")}
    if not tables & set(KINDS):
        raise sqlite3.DatabaseError('no Inv, RetInv or RecDocT table in the file')
    prefix = int(res[-3:])
    reply = []
    for kind, (det, doc_type, serial_type) in KINDS.items():
        if kind not in tables:
            continue
        for h in [dict(r) for r in up.execute(f"SELECT * FROM {kind} WHERE SaveDoc = 1 ORDER BY DocNo")]:
            no = h['DocNo']
            lines = [dict(r) for r in up.execute(f"SELECT * FROM {det} WHERE DocNo = ? ORDER BY Serial", (no,))] \
                if det in tables else []
            c.execute("SAVEPOINT doc")
            try:
                if not c.execute("SELECT 1 FROM received_docs WHERE KIND = ? AND DocNo = ?", (kind, no)).fetchone():
                    sid = post(c, kind, res, h, lines)
                    c.execute("INSERT INTO received_docs VALUES (?,?,?,?,?,?,?,?,?)",
                              (kind, no, res, h.get('AccountID'), h.get('DocDATE'), h.get('DocValue'), lid, sid,
                               json.dumps(h, ensure_ascii=False)))
                    c.executemany("INSERT INTO received_lines VALUES (?,?,?)",
                                  [(kind, no, json.dumps(l, ensure_ascii=False)) for l in lines])
                    if int(no) // 1000000 == prefix:
                        bump_serial(c, res, serial_type, int(no) % 1000000)
                c.execute("RELEASE doc")
                ok = 1
            except (sqlite3.Error, ValueError, TypeError) as e:
                c.execute("ROLLBACK TO doc")
                c.execute("RELEASE doc")
                print(f"import {kind} {no}: {e}", file=sys.stderr)
                ok = 0
            reply.append({"DocNo": str(no), "docType": doc_type, "result": ok})
    if 'Serialiaze' in tables:                  # serials the device used, saved or not
        for t, s in up.execute("SELECT DOCTYPE, MAX(SERIAL) FROM Serialiaze WHERE ReselarID = ? "
                               "GROUP BY DOCTYPE", (int(res),)).fetchall():
            if t in (1, 2, 3) and s is not None:
                bump_serial(c, res, t, int(s))
    return reply


def post(c, kind, res, h, lines):
    """Books one imported document on the customer's statement; returns the statement row id."""
    acc, date = h.get('AccountID'), (h.get('DocDATE') or now()[0])
    if kind == 'RecDocT':
        cur = h.get('CurID') or 1
        rate = (c.execute("SELECT CurValue FROM currencies WHERE CurID = ?", (cur,)).fetchone() or [1])[0]
        cash = num(h.get('DocValue'))
        row = (RECEIPT, cur, 0, round((cash + sum(num(l.get('Debit')) for l in lines)) * rate, 2))
    else:
        row = (SALE, h.get('CurID') or 1, num(h.get('DocValue')), 0) if kind == 'Inv' else \
              (RETURN, h.get('CurID') or 1, 0, num(h.get('DocValue')))
    sid = c.execute("INSERT INTO statement (ACCOUNTID, RESALERID, TDATE, DOCCLASSN, DOCID, MANUALNO, CURID, ADEBIT, "
                    "ACREDIT, FORWHAT, NOTES) VALUES (?,?,?,?,?,?,?,?,?,?,?)",
                    (acc, res, date, row[0], h['DocNo'], h.get('ManualNo') or '', row[1], row[2], row[3],
                     h.get('ForWhat') or '', h.get('Notes') or '')).lastrowid
    if kind == 'RecDocT':
        if cash:
            c.execute("INSERT INTO statement_payments VALUES (?, ?, NULL, NULL, NULL, 0)", (sid, cash))
        for l in lines:
            cdate = l.get('Cheque_CDATE') or '/'.join(str(l.get('Cheque_CDATE_' + p) or '') for p in 'DMY').strip('/')
            c.execute("INSERT INTO statement_payments VALUES (?,?,?,?,?,0)",
                      (sid, num(l.get('Debit')), str(l.get('Cheque_ChequeNo') or ''), cdate, l.get('Cheque_CBank')))
    else:
        for l in lines:
            qty = num(l.get('CatQty')) + num(l.get('RET_Exp_QTY')) + num(l.get('RET_Err_QTY'))
            c.execute("INSERT INTO statement_items VALUES (?,?,?,?,?,?)",
                      (sid, l.get('CatID'), qty, num(l.get('CatPrice')), num(l.get('CatDiscount')),
                       num(l.get('CatBonus'))))
    return sid


def upload_db(c, q, req):
    res, data = q.get('RESALERID', ''), req.files.get('db_file')
    fail = lambda e: {"dbfile": {"upload": 0, "error": e}, "data": []}
    if not data:
        return fail('لم يصل ملف البيانات (db_file)')
    if not reseller_ok(c, res):
        return fail('رقم المندوب غير معروف: ' + res)
    if not data.startswith(b'SQLite format 3\x00'):
        return fail('الملف ليس قاعدة بيانات')
    lid, path = new_log(c, res, 1, q.get('Device', ''), req.client_address[0], data)
    try:
        up = sqlite3.connect(f"file:{quote(path)}?mode=ro&immutable=1", uri=True)
        up.row_factory = sqlite3.Row
        reply = import_docs(c, up, res, lid)
        up.close()
    except sqlite3.DatabaseError as e:
        c.rollback()
        os.remove(path)
        return fail('تعذرت قراءة قاعدة البيانات: ' + str(e))
    return {"dbfile": {"upload": 1, "error": ""}, "data": reply}


def send_request_load(c, q, req):
    lines, res = [], None
    for key in q:
        m = re.fullmatch(r'CatID\[(\d+)\]', key)
        if m:
            i = m.group(1)
            res = q.get(f'ACCOUNTID[{i}]', res)
            try:
                lines.append((q[key], float(q.get(f'CatPkgQty[{i}]', 0)), float(q.get(f'CatQty[{i}]', 0))))
            except ValueError:
                return {"error": 1}
    if not lines or not reseller_ok(c, res):
        return {"error": 1}
    lines.sort()
    for (rid,) in c.execute("SELECT ID FROM load_requests WHERE RESALERID = ? AND STATUS = 1", (res,)).fetchall():
        same = c.execute("SELECT CatID, CatPkgQty, CatQty FROM load_request_lines WHERE REQUEST_ID = ? "
                         "ORDER BY CatID, CatPkgQty, CatQty", (rid,)).fetchall()
        if [tuple(r) for r in same] == lines:   # the app retried the same POST
            return {"error": 0, "ID": rid}
    rid = c.execute("INSERT INTO load_requests (RESALERID) VALUES (?)", (res,)).lastrowid
    c.executemany("INSERT INTO load_request_lines VALUES (?,?,?,?)", [(rid,) + l for l in lines])
    return {"error": 0, "ID": rid}


def check_request_load(c, q, req):
    r = c.execute("SELECT 1 FROM load_requests WHERE ID = ? AND STATUS = 2 AND (? = '' OR RESALERID = ?)",
                  (q.get('ID', ''), q.get('ACCOUNTID', ''), q.get('ACCOUNTID', ''))).fetchone()
    return {"status": 1 if r else 0}


def check_freight(c, q, req):
    doc = pending_load(c, q.get('ACCOUNTID', ''))
    return {"status": 1, "doc": doc} if doc else {"status": 0}


def cancel_request_load(c, q, req):
    n = c.execute("UPDATE load_requests SET STATUS = 3 WHERE ID = ? AND STATUS = 1", (q.get('ID', ''),)).rowcount
    return {"error": 0 if n else 1}


def read_images(c, q, req):
    s = q.get('SetNo', '0') or '0'
    rows = c.execute("SELECT m.CatID FROM images m LEFT JOIN items i USING (CatID) WHERE m.DATA IS NOT NULL "
                     "AND (? = '0' OR i.SetNO = ?) ORDER BY m.CatID", (s, s))
    return [r[0] + '.jpg' for r in rows]


def view_image(c, q, req):
    r = c.execute("SELECT DATA FROM images WHERE CatID = ?", (q.get('file', '').split('.')[0],)).fetchone()
    return (200, 'image/png', bytes(r[0])) if r and r[0] else (404, 'text/plain; charset=utf-8', b'no image')


def read_sync_log(c, q, req):
    rows = c.execute("SELECT DATE, TIME, IP_ADDRESS, FILE_NAME FROM sync_log WHERE RESALERID = ? AND TYPE = ? "
                     "ORDER BY id DESC", (q.get('RESALERID', ''), q.get('type', '1')))
    return [dict(r) for r in rows]


def download_database(c, q, req):
    name = q.get('filename', '')
    r = c.execute("SELECT FILE_NAME FROM sync_log WHERE FILE_NAME = ?", (name,)).fetchone()
    path = os.path.join(FILES, os.path.basename(name))
    if not r or not os.path.isfile(path):
        return {"error": 1}
    with open(path, 'rb') as f:
        return 200, 'application/octet-stream', f.read()


ROUTES = {'/load/serverStatus.php': server_status, '/load/LOGIN.php': login,
          '/load/bulidDatabase.php': build_database, '/load/sync/uploaddb.php': upload_db,
          '/load/SEND_REQUEST_LOAD.php': send_request_load, '/load/CHEK_REQUEST_LOAD.php': check_request_load,
          '/load/ChekFRIGTH.php': check_freight, '/load/CANCEL_REQUEST_LOAD.php': cancel_request_load,
          '/load/readImages.php': read_images, '/load/viewImage.php': view_image,
          '/load/read_sync_log.php': read_sync_log, '/load/downloadDatabase.php': download_database}


def multipart(body, ctype):
    """Form fields and files of a multipart/form-data body, by field name (bytes values)."""
    m = re.search(r'boundary="?([^";]+)"?', ctype)
    out = {}
    for part in body.split(b'--' + m.group(1).encode())[1:-1] if m else []:
        head, _, data = part.partition(b'\r\n\r\n')
        name = re.search(rb'[; ]name="([^"]*)"', head)
        if name:
            out[name.group(1).decode()] = data[:-2] if data.endswith(b'\r\n') else data
    return out


class Handler(BaseHTTPRequestHandler):
    def handle_any(self):
        url = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        ctype = self.headers.get('Content-Type', '')
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        self.files = {}
        if ctype.startswith('multipart/form-data'):
            for k, v in multipart(body, ctype).items():
                self.files[k] = v
                q.setdefault(k, v.decode('utf-8', 'replace'))
        elif body:
            q.update({k: v[0] for k, v in parse_qs(body.decode('utf-8', 'replace'), keep_blank_values=True).items()})
        route = ROUTES.get(url.path)
        if route is None:
            return self.reply(404, 'text/plain; charset=utf-8', b'not found')
        with LOCK:
            c = connect()
            try:
                result = route(c, q, self)
                c.commit()
            except Exception as e:              # reported, never a half answer
                print(f"{url.path}: {e!r}", file=sys.stderr)
                result = (500, 'text/plain; charset=utf-8', str(e).encode())
            finally:
                c.close()
        if isinstance(result, tuple):
            return self.reply(*result)
        self.reply(200, 'application/json; charset=utf-8', json.dumps(result, ensure_ascii=False).encode())

    def reply(self, code, ctype, data):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = handle_any


def main():
    global DB, FILES
    ap = argparse.ArgumentParser(description='ERP server stand-in for development and tests')
    ap.add_argument('--port', type=int, default=8888, help='0 picks a free port')
    ap.add_argument('--db', default=os.path.join(HERE, 'erp.db'), help='its data file (created from seed.sql)')
    a = ap.parse_args()
    DB = os.path.abspath(a.db)
    FILES = os.path.splitext(DB)[0] + '_files'
    init_db()
    httpd = ThreadingHTTPServer(('127.0.0.1', a.port), Handler)
    httpd.daemon_threads = True
    print(f"listening 127.0.0.1:{httpd.server_address[1]}", flush=True)
    print(f"data {DB}", flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
