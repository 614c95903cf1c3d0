within Modelica;
package Blocks "Library of basic input/output control blocks"
end Blocks;
