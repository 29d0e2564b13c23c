CREATE TABLE android_metadata(locale TEXT);
INSERT INTO android_metadata VALUES('en_US');
-- poses (Coach, YourPlan): level flags and pt1/pt2 filter Frag_Cate2; selected/_L/_R mark a plan's picks
CREATE TABLE exercises(stt INTEGER PRIMARY KEY, side TEXT, name TEXT, des TEXT, benefits TEXT, Level TEXT, pt1 INTEGER, pt2 INTEGER, posttype1 TEXT, posttype2 TEXT, standing TEXT, seated TEXT, supine TEXT, prone TEXT, armleg TEXT, arminv TEXT, indianame TEXT, alll TEXT DEFAULT '1', beginner TEXT, intermediate TEXT, expert TEXT, selected TEXT DEFAULT '0', _L TEXT DEFAULT '0', _R TEXT DEFAULT '0');
-- spinner rows: row n is pt1/pt2 value n
CREATE TABLE postype1(id INTEGER, _name TEXT);
CREATE TABLE postype2(id INTEGER, _name2 TEXT);
INSERT INTO postype1 VALUES(1,'Standing'),(2,'Seated'),(3,'Supine'),(4,'Prone'),(5,'Arm and leg support'),(6,'Arm balance and inversion');
INSERT INTO postype2 VALUES(1,'Forward bend'),(2,'Backbend'),(3,'Twist'),(4,'Balance');
CREATE TEMP TABLE p(stt, side, name, indianame, Level, pt1, pt2, cat, sw);
INSERT INTO p VALUES
(1,'N','Mountain Pose','Tadasana','Beginner',1,4,1,2),
(2,'R','Tree Pose','Vrksasana','Intermediate',1,4,1,2),
(3,'N','Staff Pose','Dandasana','Beginner',2,1,2,2),
(4,'N','Seated Forward Bend','Paschimottanasana','Intermediate',2,1,2,2),
(5,'N','Bridge Pose','Setu Bandha Sarvangasana','Beginner',3,2,3,1),
(6,'N','Fish Pose','Matsyasana','Expert',3,2,3,2),
(7,'N','Cobra Pose','Bhujangasana','Beginner',4,2,4,1),
(8,'N','Locust Pose','Salabhasana','Expert',4,2,4,4),
(9,'R','Half Lord of the Fishes','Ardha Matsyendrasana','Intermediate',2,3,5,2),
(10,'L','Revolved Triangle','Parivrtta Trikonasana','Expert',1,3,5,2),
(11,'N','Plank Pose','Kumbhakasana','Beginner',5,4,6,2),
(12,'N','Headstand','Sirsasana','Expert',6,4,6,2),
(1001,'N','Downward Dog','Adho Mukha Svanasana','Beginner',5,1,6,2),
(1002,'N','Crow Pose','Bakasana','Intermediate',6,4,6,2);
INSERT INTO exercises(stt, side, name, des, benefits, Level, pt1, pt2, posttype1, posttype2, standing, seated, supine, prone, armleg, arminv, indianame, beginner, intermediate, expert)
SELECT stt, side, name, 'How to do ' || name || '.', name || ' builds strength and calm.', Level, pt1, pt2, a._name, b._name2,
 pt1=1, pt1=2, pt1=3, pt1=4, pt1=5, pt1=6, indianame, Level='Beginner', Level='Intermediate', Level='Expert'
FROM p JOIN postype1 a ON a.id=pt1 JOIN postype2 b ON b.id=pt2;
-- exercises as Learn/Plan/PickExercise/Workouts30 read them; Image = clip/picture id (raw/g<Image> for ExIndex <= 999, im/g<Image>.gif above)
CREATE TABLE ex(ExIndex INTEGER, Name TEXT, Description TEXT, Image TEXT, Switch INTEGER, Favorite INTEGER DEFAULT 0, Type INTEGER, Language TEXT DEFAULT '');
INSERT INTO ex(ExIndex, Name, Description, Image, Switch, Favorite, Type)
SELECT stt, name, 'How to do ' || name || '.', stt + 100, sw, stt IN (1,5), 1 FROM p;
-- Learn categories 1..6 (PickExercise tabs)
CREATE TABLE cate(CatId INTEGER, ExIndex INTEGER);
INSERT INTO cate SELECT cat, stt FROM p;
CREATE TABLE plans(WorkId INTEGER, Name TEXT, Image TEXT, Description TEXT, Type INTEGER, Language TEXT DEFAULT '');
INSERT INTO plans(WorkId, Name, Image, Description, Type) VALUES
(1,'Morning flow','p1','A short flow to wake up.',1),
(2,'Balance and strength','p2','Poses that train balance.',1),
(3,'Evening stretch','p3','Slow poses before sleep.',1),
(50,'My workout','p50','The poses you picked.',2),
(100,'Stretching','p100','Stretch after a workout.',3),
(101,'Warm up','p101','Warm up before a workout.',3);
CREATE TABLE plan_detail(WorkId INTEGER, ExIndex INTEGER, Time INTEGER, Break INTEGER);
INSERT INTO plan_detail VALUES
(1,1,30,10),(1,2,30,10),(1,7,20,10),(1,1001,30,10),
(2,2,20,15),(2,11,20,15),(2,1002,20,15),(2,8,20,15),
(3,4,40,10),(3,9,30,10),(3,6,30,10),(3,5,30,10),
(50,1,30,10),(50,5,30,10),
(100,4,30,5),(100,9,30,5),(100,3,30,5),
(101,1,20,5),(101,7,20,5),(101,1001,20,5);
-- plans as DoingActivity and Your plans read them
CREATE TABLE cate_guides(id INTEGER, _name TEXT, _rest INTEGER);
INSERT INTO cate_guides SELECT WorkId, Name, (SELECT Break FROM plan_detail d WHERE d.WorkId=plans.WorkId) FROM plans;
CREATE TABLE guides(id INTEGER, _name TEXT, idexericse INTEGER, time_seconds INTEGER, repeatside TEXT);
INSERT INTO guides SELECT d.WorkId, c._name, d.ExIndex, d.Time, e.side FROM plan_detail d JOIN cate_guides c ON c.id=d.WorkId JOIN exercises e ON e.stt=d.ExIndex;
-- 30 day challenges 10001..10015 (category = (id-10001)/3, level = (id-10001)%3); days 7,14,21,28 are rest days
CREATE TABLE day30(work_id INTEGER, day_done INTEGER);
CREATE TABLE workout30(work_id INTEGER, day INTEGER, ex_id INTEGER, rep INTEGER);
WITH RECURSIVE w(i) AS (SELECT 10001 UNION ALL SELECT i+1 FROM w WHERE i<10015) INSERT INTO day30 SELECT i, 1 FROM w;
WITH RECURSIVE d(n) AS (SELECT 1 UNION ALL SELECT n+1 FROM d WHERE n<30), k(j) AS (VALUES(0),(1),(2),(3)),
x AS (SELECT work_id w, (work_id-10001)%3 l, n, ((work_id-10001)/3*2 + j*3 + n) % 12 + 1 e FROM day30, d, k WHERE n%7>0 AND j<2+(work_id-10001)%3)
INSERT INTO workout30 SELECT w, n, e, CASE Switch WHEN 2 THEN 15+5*l+n/3 ELSE 2+l+n/10 END FROM x JOIN ex ON ExIndex=e;
CREATE TABLE summer(id_time TEXT, WorkId INTEGER);
CREATE TABLE reminder(idReminder INTEGER, Time TEXT, day1 TEXT, day2 TEXT, day3 TEXT, day4 TEXT, day5 TEXT, day6 TEXT, day7 TEXT, isRepeatOn TEXT, hour INTEGER, minute INTEGER);
