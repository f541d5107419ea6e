/*
 * One row of sh_lib_table; an id of -1 marks a record not yet stored, which LibDbManager uses to
 * pick insert or delete.
 */
package stat.info;

public class LibRecord {
	public int id = -1 ;
	public int ptlId ;
	public String libStr ;
	public String libDate ;
	public LibRecord(int ptlId, String libStr, String libDate) {
		super();
		this.ptlId = ptlId;
		this.libStr = libStr;
		this.libDate = libDate;
	}
	public LibRecord() {
		super();
		
	}
	
	

}
