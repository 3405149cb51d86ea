/*
 * Unix-style permission bits: the READ, MODIFY and DELETE flags are shifted into user, group and
 * other triplets.
 */
package com.adobe.bauhaus.model.accesscontrol;

public interface IAccessRight 
{
	// Single system right flags.
	int NONE                = 0x00;
	int READ                = 0x04;
	int MODIFY              = 0x02;
	int DELETE              = 0x01;
	int ALL                 = READ | MODIFY | DELETE;
	
	// Symbolic entity names for shift values.
	int USER_SHIFT            = 6;
	int GROUP_SHIFT           = 3;
	int OTHER_SHIFT           = 0;
	
	// Symbolic combinations of rights.
	int READWRITE_ALL       = ((READ | MODIFY) << USER_SHIFT) | 
	                          ((READ | MODIFY) << GROUP_SHIFT) | 
	                          (READ << OTHER_SHIFT);
	/**
	 * READ_ALL is 4<<6 | 4<<3 | 4 = 292, octal 0444; READWRITE_ALL likewise gives 384+48+4 = 436,
	 * octal 0664.
	 */
	int READ_ALL            = (READ << USER_SHIFT) | 
	                          (READ << GROUP_SHIFT) | 
	                          (READ << OTHER_SHIFT);

}
