within ;
package Circuits "Small user library built on the Modelica Standard Library stand-in"
  annotation (uses(Modelica(version="3.1")));
end Circuits;
