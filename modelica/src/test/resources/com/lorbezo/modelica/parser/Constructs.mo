within Lib.Sub;
encapsulated partial model M "doc" + " more"
  import SI = Modelica.SIunits;
  import Modelica.Constants;
  import Modelica.Math.*;
  extends Base(k=2, final n=3) annotation(Icon);
  parameter Real k[2, :] = {1, 2} "gain";
  flow input discrete Real x(start=0, each fixed=true) if k > 1 "c"
    annotation(Placement(transformation(extent={{-10,-10},{10,10}}, rotation=90)));
  replaceable package Medium = Modelica.Media.Water constrainedby Modelica.Media.PartialMedium "m";
  inner outer Real a, b[3] = ones(3);
  redeclare final Real[2] v := {1, 2};
  expandable connector C end C;
  type E = enumeration(one "1", two);
  type U = enumeration(:);
  type S = input Real[3](unit="m") "short";
  type D = der(Real, t);
  package P = Q;
  operator function F input Real u; output Real w; algorithm w := u; end F;
  operator record R Real re; end R;
  model extends Inner(p=1) "ext" Real z; end Inner;
  annotation(Documentation(info="<html/>"));
protected
  Real p;
public
  Real q = if a then 1 elseif b then 2 else 3;
  Base base(redeclare package Medium = Water, redeclare Real y = 2, replaceable model N = O);
initial equation
  x = 0;
equation
  connect(a.p, b[1].n) annotation(Line(points={{0,0},{10,10}}));
  der(x) = -x + 2*k;
  (a, b) = f(x);
  assert(x > 0, "msg");
  if x > 0 then y = 1; elseif x < 0 then y = -1; else y = 0; end if;
  for i in 1:3, j loop z[end] = x[end - 1]; end for;
  when initial() then reinit(x, 0); elsewhen sample(0, 1) then y = pre(y); end when;
  annotation(Diagram);
initial algorithm
  z := 1;
algorithm
  (a, , b) := f(x, y=2, g=function h(c=1));
  while x < 1 loop x := x .+ 1; break; end while;
  for i in v loop return; end for;
  if x then x := {i for i in 1:3}; end if;
  when x then y := sum(x[i] for i in 1:3); end when;
  z := [1, 2; 3, 4] .^ 2;
external "C" y = f(x, size(x, 1)) annotation(Library="m");
annotation(Icon(graphics={Rectangle(extent={{-100,100},{100,-100}}, fillPattern=FillPattern.Solid)}));
end M;
function G
  annotation(Documentation);
end G;
