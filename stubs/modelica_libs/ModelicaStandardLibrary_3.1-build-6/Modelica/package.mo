within ;
package Modelica "Modelica Standard Library (stand-in written for this project, not the real library)"
  annotation (version="3.1", versionBuild=6);
end Modelica;
