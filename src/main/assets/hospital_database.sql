-- The bundled database: DataBaseHelper runs this script once, statement by statement (each ends with ";" at the end of a line).
-- category ids run 1, 2, ... and district ids 0, 1, ... in the order the tables return them: the screens match list positions with them.
CREATE TABLE category (id INTEGER PRIMARY KEY, name TEXT, icon TEXT);
INSERT INTO category VALUES (1, 'Нэгдсэн эмнэлэг', 'a31');
INSERT INTO category VALUES (2, 'Хүүхдийн эмнэлэг', 'a32');
INSERT INTO category VALUES (3, 'Шүдний эмнэлэг', 'a33');

CREATE TABLE district (id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO district VALUES (0, 'Баянгол');
INSERT INTO district VALUES (1, 'Сүхбаатар');
INSERT INTO district VALUES (2, 'Чингэлтэй');

CREATE TABLE hospital (id INTEGER PRIMARY KEY, name TEXT, category_id INTEGER, district_id INTEGER, address TEXT, schedule TEXT, web TEXT, phone TEXT, icon TEXT, intro TEXT, map TEXT);
INSERT INTO hospital VALUES (1, 'Нэгдүгээр эмнэлэг', 1, 0, 'Баянгол, 3-р хороо, Энхтайвны өргөн чөлөө 12', 'Даваа-Баасан 08:00-20:00', 'first-hospital.mn', '70110001', 'h1.png', '<p>Олон мэргэжлийн нэгдсэн эмнэлэг.</p>', 'map1.png');
INSERT INTO hospital VALUES (2, 'Хоёрдугаар эмнэлэг', 1, 1, 'Сүхбаатар, 1-р хороо, Сөүлийн гудамж 5', 'Өдөр бүр 09:00-18:00', 'second-hospital.mn', '70110002', 'h2.png', '<p>Дотрын болон мэс заслын эмнэлэг.</p>', 'map2.png');
INSERT INTO hospital VALUES (3, 'Гуравдугаар эмнэлэг', 1, 0, 'Баянгол, 10-р хороо, Гандан 7', 'Даваа-Бямба 08:30-17:30', 'third-hospital.mn', '70110003', 'h3.png', '<p>Зүрх судасны төв.</p>', 'map3.png');
INSERT INTO hospital VALUES (4, 'Хүүхдийн төв эмнэлэг', 2, 2, 'Чингэлтэй, 4-р хороо, Жамъян гүний гудамж 2', '24 цаг', 'children-center.mn', '70110004', 'h4.png', '<p>Хүүхдийн нэгдсэн төв.</p>', 'map4.png');
INSERT INTO hospital VALUES (5, 'Баянгол хүүхдийн эмнэлэг', 2, 0, 'Баянгол, 7-р хороо, Их тойруу 20', 'Даваа-Баасан 09:00-18:00', 'bg-children.mn', '70110005', 'h5.png', '<p>Дүүргийн хүүхдийн эмнэлэг.</p>', 'map5.png');
INSERT INTO hospital VALUES (6, 'Инээмсэглэл шүдний эмнэлэг', 3, 1, 'Сүхбаатар, 8-р хороо, Бага тойруу 14', 'Даваа-Бямба 10:00-19:00', '', '', 'h6.png', '<p>Гэр бүлийн шүдний эмнэлэг.</p>', 'map6.png');
INSERT INTO hospital VALUES (7, 'Цагаан шүд', 3, 2, 'Чингэлтэй, 2-р хороо, Их сургуулийн гудамж 3', 'Даваа-Баасан 09:00-17:00', 'tsagaan-shud.mn', '70110007', 'h7.png', '<p>Шүдний эмчилгээ, гоо засал.</p>', 'map7.png');

CREATE TABLE doctor (id INTEGER PRIMARY KEY, hospital_id INTEGER, image TEXT, info TEXT);
INSERT INTO doctor VALUES (1, 1, 'd1.png', '<b>Д. Болд</b><ul><li>Мэс засалч</li><li>Ажилласан 20 жил</li></ul>');
INSERT INTO doctor VALUES (2, 1, 'd2.png', '<b>С. Сарнай</b><ul><li>Дотрын эмч</li><li>Ажилласан 12 жил</li></ul>');
INSERT INTO doctor VALUES (3, 2, 'd1.png', '<b>Б. Дорж</b><ul><li>Мэдрэлийн эмч</li></ul>');

CREATE TABLE equip (id INTEGER PRIMARY KEY, hospital_id INTEGER, image TEXT, info TEXT);
INSERT INTO equip VALUES (1, 1, 'e1.png', '<b>Компьютер томограф</b><ul><li>64 зүсэлттэй</li></ul>');
INSERT INTO equip VALUES (2, 1, 'e2.png', '<b>Хэт авиан оношилгоо</b><ul><li>Өнгөт доплер</li></ul>');

CREATE TABLE price (id INTEGER PRIMARY KEY, hospital_id INTEGER, info TEXT);
INSERT INTO price VALUES (1, 1, '<table><tr><td>Үзлэг</td><td>15000₮</td></tr><tr><td>Цусны шинжилгээ</td><td>8000₮</td></tr></table>');
INSERT INTO price VALUES (2, 2, '<table><tr><td>Үзлэг</td><td>12000₮</td></tr></table>');

CREATE TABLE pharmacy (id INTEGER PRIMARY KEY, name TEXT, address TEXT, schedule TEXT, web TEXT, phone TEXT, icon TEXT, intro TEXT, map TEXT);
INSERT INTO pharmacy VALUES (1, 'Эрүүл эмийн сан', 'Баянгол, 2-р хороо, Энхтайвны өргөн чөлөө 30', 'Өдөр бүр 08:00-22:00', 'eruul-pharm.mn', '70220001', 'ph1.png', '<p>Эм, эмнэлгийн хэрэгсэл.</p>', 'pmap1.png');
INSERT INTO pharmacy VALUES (2, 'Найдвар эмийн сан', 'Сүхбаатар, 5-р хороо, Чингисийн өргөн чөлөө 9', '24 цаг', 'naidvar.mn', '70220002', 'ph2.png', '<p>24 цагийн эмийн сан.</p>', 'pmap2.png');
INSERT INTO pharmacy VALUES (3, 'Ирээдүй эмийн сан', 'Чингэлтэй, 6-р хороо, Баруун 4 зам 1', 'Даваа-Бямба 09:00-20:00', 'ireedui.mn', '70220003', 'ph3.png', '<p>Хүүхдийн эм, витамин.</p>', 'pmap3.png');

CREATE TABLE special_product (id INTEGER PRIMARY KEY, hospital_id INTEGER, image TEXT, info TEXT);
INSERT INTO special_product VALUES (1, 1, 's1.png', '<b>Витамин C</b><ul><li>500 мг, 30 ширхэг</li></ul>');
INSERT INTO special_product VALUES (2, 1, 's2.png', '<b>Даралтын аппарат</b><ul><li>Бугуйн</li></ul>');
INSERT INTO special_product VALUES (3, 2, 's1.png', '<b>Ханиадны сироп</b><ul><li>100 мл</li></ul>');

CREATE TABLE advice_category (id INTEGER PRIMARY KEY, name TEXT);
INSERT INTO advice_category VALUES (1, 'Анхны тусламж');
INSERT INTO advice_category VALUES (2, 'Эрүүл хооллолт');

CREATE TABLE advice (id INTEGER PRIMARY KEY, category_id INTEGER, name TEXT, context TEXT);
INSERT INTO advice VALUES (1, 1, 'Түлэгдэх үед', 'Түлэгдсэн хэсгийг 10-20 минут сэрүүн усаар хөргөнө.');
INSERT INTO advice VALUES (2, 1, 'Хамраас цус гарах үед', 'Толгойгоо урагш бөхийлгөж, хамрын далбааг 10 минут дарна.');
INSERT INTO advice VALUES (3, 2, 'Ус уух', 'Өдөрт 6-8 аяга ус ууна.');
INSERT INTO advice VALUES (4, 2, 'Жимс, ногоо', 'Өдөр бүр таван удаа жимс, ногоо идэнэ.');

CREATE TABLE hospital_list_24 (hospital_id INTEGER);
INSERT INTO hospital_list_24 VALUES (1);
INSERT INTO hospital_list_24 VALUES (4);

CREATE TABLE phone_number (id INTEGER PRIMARY KEY, name TEXT, number TEXT);
INSERT INTO phone_number VALUES (1, 'Түргэн тусламж', '103');
INSERT INTO phone_number VALUES (2, 'Цагдаа', '102');
INSERT INTO phone_number VALUES (3, 'Онцгой байдал', '105');
