-- The public database that ships with 001_com as the asset public_db (PublicDaoMaster.copyDataBase copies it on
-- first use). The build turns this file into target/assets/public_db (001_com/pom.xml, antrun's <sql> task).
-- Tables as the publicDB DAOs create them, with the columns the helpers' raw SQL reads besides; the four name
-- views as PublicDaoMaster.createView makes them; user_version 1008, the helper's schema version.
-- Rows: one species with its family and order (their names as the resource sync stores them), and the regions
-- and addresses the region pickers walk through. Everything else comes from the back end's syncs.

PRAGMA user_version = 1008;

CREATE TABLE "FISH_ORDER" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT, "OID" TEXT, "LATIN" TEXT, "SORT" INTEGER,
  "TYPE" INTEGER, "LASTTIME" INTEGER);
-- SORT, CLASSIFY_ID and CLASSIFY_LATIN: read by FishDBHelper.queryFishAllData
CREATE TABLE "FISH_FAMILY" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT, "FID" TEXT, "LATIN" TEXT, "IMG" TEXT,
  "ORDER_ID" TEXT, "TYPE" INTEGER, "LASTTIME" INTEGER, "SORT" INTEGER, "CLASSIFY_ID" TEXT, "CLASSIFY_LATIN" TEXT);
CREATE TABLE "FISH_INDEX" ("_id" INTEGER PRIMARY KEY, "LATIN" TEXT UNIQUE NOT NULL, "FAMILY_ID" TEXT, "IMG" TEXT,
  "WATER" INTEGER, "SHAPE" TEXT, "TAIL" TEXT, "STRIPE" TEXT, "SCALY" INTEGER, "TOOTH" INTEGER, "DORSAL_FIN" INTEGER,
  "SPINE" INTEGER, "DANGER" INTEGER, "IUCN" TEXT, "STATUS" INTEGER, "LASTTIME" INTEGER, "FISHING" TEXT, "TASTE" TEXT,
  "MAX_SIZE" REAL, "WORLD_SIZE" REAL, "COUNTRY_SIZE" REAL, "ADULT_SIZE" REAL, "GAME_FISH" INTEGER,
  "SKILL_POINTS" INTEGER, "OLD_ADULT_SIZE" TEXT, "SHAPE_DETAIL" INTEGER, "SHAPE_TYPE" INTEGER, "FOOD_RISKS" INTEGER,
  "TRAUMA_RISKS" INTEGER, "TYPE" INTEGER, "SUBTYPE_ID" INTEGER);
CREATE TABLE "FISH_DETAIL" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT, "LATIN" TEXT, "NAME" TEXT, "LANGUAGE" TEXT,
  "FISH_ALIAS" TEXT, "CHARACTERISTICS" TEXT, "IMG" TEXT, "IMGS" TEXT, "FISH_FORM" TEXT, "DISTRIBUTION" TEXT,
  "HABITATS" TEXT, "OTHER" TEXT, "FEATURE" TEXT, "FOOD_RISKS" TEXT, "TRAUMA_RISKS" TEXT, "TYPE" INTEGER,
  "LASTTIME" INTEGER);
CREATE TABLE "NEW_RESOURCES_BEAN" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT, "NAME" TEXT, "TYPE" TEXT,
  "STATUS" INTEGER NOT NULL, "UPDATETIME" INTEGER, "RESOURCE_STR" TEXT);
CREATE TABLE "COUNTRY_CODE" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT, "CODE" TEXT, "IDD" TEXT, "EN" TEXT, "JA" TEXT,
  "ZH_CN" TEXT, "ZH_TW" TEXT, "PINYIN" TEXT);
CREATE TABLE "REGION" ("_id" INTEGER PRIMARY KEY, "LANG" TEXT, "HASC" TEXT UNIQUE, "EN_NAME" TEXT, "LOCAL_NAME" TEXT,
  "LAST" INTEGER, "CHANNEL" INTEGER, "WATERS" INTEGER, "LATLNG" INTEGER);
CREATE TABLE "ADDRESS" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT, "HASC" TEXT, "NAME" TEXT, "LEVEL" INTEGER NOT NULL);
CREATE TABLE "ADMINISTRATION_MODEL" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT, "EN_NAME" TEXT, "CN_NAME" TEXT,
  "LOCAL_NAME" TEXT, "LAST" INTEGER NOT NULL, "CHANNEL" INTEGER NOT NULL, "HASC" TEXT, "LANG" TEXT,
  "WATERS" INTEGER NOT NULL, "LATLNG" TEXT, "PINYIN" TEXT);
CREATE TABLE "FISHING_SPOTS" ("_id" INTEGER PRIMARY KEY AUTOINCREMENT, "FID" TEXT, "GEOHASH" TEXT, "HC" TEXT,
  "DATUM" TEXT, "DEPTH" REAL NOT NULL, "DISTANCE" REAL NOT NULL);
CREATE TABLE "EQUIPMENT" ("ID" TEXT, "NAME" TEXT, "TYPE" INTEGER NOT NULL, "IMAGE" TEXT, "ENABLE" INTEGER NOT NULL,
  "SORT" INTEGER NOT NULL, "UPDATE_TIME" INTEGER NOT NULL, "LG_CLASS_ID" TEXT, "SM_CLASS_ID" TEXT, "BRAND_ID" TEXT,
  "SERIES_ID" TEXT, "BRAND_LANGS" TEXT);
CREATE TABLE "OFFLINE_PACKAGE" ("NAME" TEXT, "TYPE" INTEGER NOT NULL, "HASC" TEXT, "GEOHASH" TEXT, "CN_NAME" TEXT,
  "LONGITUDE" REAL NOT NULL, "LATITUDE" REAL NOT NULL, "TIDAL_ID" INTEGER NOT NULL);
CREATE TABLE "BAIT" ("ID" TEXT, "NAME" TEXT, "TYPE" INTEGER NOT NULL, "IMAGE" TEXT, "ENABLE" INTEGER NOT NULL,
  "CREATETIME" INTEGER NOT NULL, "UPDATE_TIME" INTEGER NOT NULL, "CLASS_ID" TEXT, "BRAND_ID" TEXT, "SERIES_ID" TEXT,
  "SORT" INTEGER NOT NULL);
-- BaitDao writes BAIT and DBBaitHelper's SQL reads NEW_BAIT: the same rows
CREATE VIEW "NEW_BAIT" AS SELECT * FROM BAIT;

CREATE VIEW "View_FishDetail" AS SELECT a.latin, b.name fishName, b.language language FROM FISH_INDEX a, Fish_Detail b WHERE a.latin = b.latin;
CREATE VIEW "View_FishFamily" AS SELECT a.FID, b.RESOURCE_STR familyName FROM Fish_Family a, NEW_RESOURCES_BEAN b WHERE a.latin = b.name AND b.type = 'family';
CREATE VIEW "View_FishIndex" AS SELECT a.latin, b.RESOURCE_STR fishName FROM Fish_Index a, NEW_RESOURCES_BEAN b WHERE a.latin = b.name AND b.type = 'fish_name';
CREATE VIEW "View_FishOrder" AS SELECT a.OID, b.RESOURCE_STR orderName  FROM Fish_Order a, NEW_RESOURCES_BEAN b WHERE a.latin = b.name AND b.type = 'order';

-- The European perch, a freshwater fish of the family Percidae, order Perciformes; type 0, the type the species
-- search of a catch asks for (SelectFishTypeAct's searchType "0") and the encyclopedia's first tab ("tab_0");
-- IUCN "7" is least concern (FishDetailFragment's codes)
INSERT INTO FISH_ORDER (OID, LATIN, SORT, TYPE) VALUES ('O7', 'Perciformes', 1, 0);
INSERT INTO FISH_FAMILY (FID, LATIN, IMG, ORDER_ID, TYPE, SORT) VALUES ('F12', 'Percidae', 'family/percidae.png', 'O7', 0, 1);
INSERT INTO FISH_INDEX (LATIN, FAMILY_ID, IMG, IUCN, TYPE) VALUES ('Perca fluviatilis', 'F12', 'fish/perch.png', '7', 0);
INSERT INTO FISH_DETAIL (LATIN, NAME, LANGUAGE, FISH_ALIAS, IMG, IMGS) VALUES ('Perca fluviatilis', 'European perch', 'en', 'Redfin perch', 'fish/perch.jpg', '');
INSERT INTO NEW_RESOURCES_BEAN (NAME, TYPE, STATUS, UPDATETIME, RESOURCE_STR) VALUES
  ('Perciformes', 'order', 1, 0, '{"en":"Perciformes","zh_Hans":"鲈形目"}'),
  ('Percidae', 'family', 1, 0, '{"en":"Percidae","zh_Hans":"鲈科"}'),
  ('Perca fluviatilis', 'fish_name', 1, 0, '{"en":"European perch","zh_Hans":"河鲈"}');

-- China; three provinces (LAST 0: the list goes on to their cities) and a city of each (LAST 1), among them the
-- regions the back end's data names (CN.GD, CN.FJ, CN.ZJ.HZ)
INSERT INTO COUNTRY_CODE (_id, CODE, IDD, EN, JA, ZH_CN, ZH_TW, PINYIN) VALUES (86, 'CN', '86', 'China', '中国', '中国', '中國', 'zhongguo');
INSERT INTO REGION (_id, LANG, HASC, EN_NAME, LOCAL_NAME, LAST, CHANNEL, WATERS, LATLNG) VALUES
  (1, 'zh', 'CN', 'China', '中国', 0, 0, 0, ''),
  (2, 'zh', 'CN.GD', 'Guangdong', '广东', 0, 0, 0, ''),
  (3, 'zh', 'CN.GD.SZ', 'Shenzhen', '深圳', 1, 0, 0, ''),
  (4, 'zh', 'CN.ZJ', 'Zhejiang', '浙江', 0, 0, 0, ''),
  (5, 'zh', 'CN.ZJ.HZ', 'Hangzhou', '杭州', 1, 0, 0, ''),
  (6, 'zh', 'CN.FJ', 'Fujian', '福建', 0, 0, 0, ''),
  (7, 'zh', 'CN.FJ.FZ', 'Fuzhou', '福州', 1, 0, 0, '');
-- the address picker for China (CityPicker): province, city, district
INSERT INTO ADDRESS (HASC, NAME, LEVEL) VALUES ('CN.GD', '广东省', 0), ('CN.GD.SZ', '深圳市', 1), ('CN.GD.SZ.FT', '福田区', 2);
