/*
 * Declares an empty type with no fields or methods, so instances carry no state.
 */
package com.welririx.app.beans.team;

public class TeamHeaderBean 
{
}
