package com.welririx.app.activity.js;

import com.welririx.app.beans.TeamBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCTeamManager;

import java.util.List;

import org.json.JSONArray;

public class JsTeamService {

	SSCTeamManager teamManager;
	List<TeamBean> lista;
	
	/**
	 * The team list is loaded once here, so loadImages serialises this snapshot and not fresh
	 * data.
	 */
	public JsTeamService() {
		teamManager = SSCEngine.getTeamManager();
		lista = teamManager.loadTeam();
	}
	
	public String loadImages() {
		JSONArray arrayObj = new JSONArray(lista);
		return arrayObj.toString();
	}
}
