/*
 * Wraps one row, held as a List, so that rows can be ordered by the value in one column, compared
 * as a string or as a number, ascending or descending. compareTo reads that column from both rows
 * through toString(). Descending order comes from swapping which row is compared first, not from
 * negating the result.
 */
package syrilia.browser.docking;

import java.util.List;

public class SortItem implements Comparable {
    /**排序顺序，升序和降序 */
    public static final byte SORTORDER_ASCENDING=0;
    public static final byte SORTORDER_DESCENDING=1;
    /**排序类型,字符串和数字*/
    public static final byte SORTTYPE_STRING=0;
    public static final byte SORTTYPE_NUMBER=1;
    
    private List sortlist = null;
    private int sortIndex=0;
    private byte sortOrder = 0;
    private byte sortType = 0;

    public SortItem(List list, int index, byte order, byte type) {
        sortlist = list;
        sortIndex=index;
        sortOrder=order;
        sortType=type;
    }
    
    /**
     * The two-argument form defaults to descending string order.
     */
    public SortItem(List list,int index) {
        this(list,index,SORTORDER_DESCENDING,SORTTYPE_STRING);
    }
    
    public List getSortList(){
        return sortlist;
    }
    

    /**
     * The argument must be a SortItem whose list has an element at sortIndex. Any order value
     * other than ascending is treated as descending, and any type other than string is treated as
     * number.
     */
    public int compareTo(Object object) {
        
        /*-------------模式判别路由切换  降序，升序对比------------------*/
        if (sortOrder == SORTORDER_ASCENDING) {
            
            /*字符串对比算法*/
            if(sortType == SORTTYPE_STRING){
                String a = getSortList().get(sortIndex).toString();
                String b = ((SortItem)object).getSortList().get(sortIndex).toString();
                return a.compareTo(b);
            }
            /*数字是对比算法*/
            else{
                // Number mode parses with Double.parseDouble, so a non-numeric cell throws
                // NumberFormatException. Here "10" sorts after "9", while string mode puts "10"
                // first.
                Double a = Double.parseDouble(getSortList().get(sortIndex).toString());
                Double b = Double.parseDouble(((SortItem)object).getSortList().get(sortIndex).toString());
                return a.compareTo(b);
            }
        }

        else {
            if(sortType == SORTTYPE_STRING){
                // Swapping a and b reverses the order: comparing "a" with "b" gives a negative
                // result when ascending and a positive one when descending.
                String b = getSortList().get(sortIndex).toString();
                String a = ((SortItem)object).getSortList().get(sortIndex).toString();
                return a.compareTo(b);
            }else{
                Double b = Double.parseDouble(getSortList().get(sortIndex).toString());
                Double a = Double.parseDouble(((SortItem)object).getSortList().get(sortIndex).toString());
                return a.compareTo(b);
            }
        }
    }
}
