-- 布局、嵌入表格、曲线设置。CurveSettingDialog 以句柄 "realtime,scada,psbob,null" 读实时库 analog（库名 psbob 落到 H2 schema PSBOB）：PSBOB.analog 是 SCADA.analog 的视图。
CREATE SCHEMA IF NOT EXISTS PSBOB;
CREATE OR REPLACE VIEW PSBOB.analog AS SELECT id, descr FROM SCADA.analog;
