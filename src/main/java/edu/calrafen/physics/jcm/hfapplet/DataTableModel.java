/*
 * Holds read-only table rows whose column 0 is a row name, with the other columns mostly holding
 * Double values. It adds setters that take a column name or a raw double, and extracts a whole
 * column as a double array. No cell can be edited.
 */
package edu.calrafen.physics.jcm.hfapplet;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class DataTableModel extends DefaultTableModel{

  public DataTableModel(){
    super();
  }

  public void clearData(){
    for(int i=getRowCount()-1; i>=0; i--)
      removeRow(i);
  }

  /**
   * Each cell in the column must hold a Double, because doubleValue casts and unboxes it. With no
   * rows the result is an empty array.
   */
  public double[] getColumnData(String columnName){
    double[] colData=new double[getRowCount()];
    
    int columnNum=findColumn(columnName);

    for(int i=0; i<getRowCount(); i++)
      colData[i]=doubleValue(getValueAt(i, columnNum));

    return colData;
  }

  public String[] getRowNames(){
    String[] names=new String[getRowCount()];

    for(int i=0; i<getRowCount(); i++)
      names[i]=(String)getValueAt(i,0);

    return names;
  }

  /**
   * The type is judged from row 0 alone: Double if that cell is a Double, otherwise String,
   * including when the table has no rows.
   */
  public Class getColumnClass(int col){
    Object obj=getRowCount()>0 ? getValueAt(0,col) : null;
    if(getRowCount()>0 && obj instanceof String)
      return String.class;
    else if(getRowCount()>0 && obj instanceof Double)
      return Double.class;
    else
      return String.class;
  }

  /** 
      prevent editing any of the cells
   */
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  public void setValueAt(Object aValue, int row, String columnName){
    setValueAt(aValue, row, findColumn(columnName));
  }

  public void setValueAt(double aValue, int row, String columnName){
    setValueAt(new Double(aValue), row, columnName);
  }

  public void setValueAt(double aValue, int row, int column){
    setValueAt(new Double(aValue), row, column);
  }

  public void addRow(){ 
    // DefaultTableModel pads the empty row with nulls up to the column count.
    super.addRow(new Vector());
  }

  double doubleValue(Object o){
    return (Double) o;
  }
}
