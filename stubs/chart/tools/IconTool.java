// Stand-in for the chart library's icon helper: only its class is used, as the anchor for class-path images (/chart/images/*.gif).
package chart.tools;

public class IconTool {
}
