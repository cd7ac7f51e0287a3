-- monitor demo rows: three plants, two units each, three 8-hour periods a day, on days relative to today
-- (today, 1 and 2 days ago, 40 and 400 days ago), so every tab of MonitorFrame has rows.
INSERT INTO PLANT SELECT p.st, p.st || u.n || '号机', FORMATDATETIME(DATEADD(DAY, -d.k, CURRENT_DATE), 'yyyy-MM-dd'),
	s.t, p.code, 8, 8 - MOD(d.k + u.n + s.i, 3), ROUND(100 * (8 - MOD(d.k + u.n + s.i, 3)) / 8.0, 2),
	90 + MOD(d.k * 7 + u.n + s.i * 2, 9), 300 + MOD(d.k * 3 + u.n * 5 + s.i, 20), 285 + MOD(d.k * 3 + u.n * 5 + s.i, 18),
	4.5 + MOD(d.k + u.n + s.i, 4) / 2.0
FROM (VALUES ('洛河电厂', '1600'), ('珞璜电厂', '1200'), ('阳逻电厂', '1300')) p(st, code), (VALUES (1), (2)) u(n),
	(VALUES (0), (1), (2), (40), (400)) d(k), (VALUES (0, '00:00-08:00'), (1, '08:00-16:00'), (2, '16:00-24:00')) s(i, t);
